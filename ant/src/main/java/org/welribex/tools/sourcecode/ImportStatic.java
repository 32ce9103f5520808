package org.welribex.tools.sourcecode;

/**
 * A static import of the generated class, set by Ant from a nested &lt;importstatic&gt; element.
 */
public class ImportStatic {

  /**
   * Fully qualified static member, written as given after "import static ".
   */
  private String member;

  public String getMember() {
    return member;
  }

  public void setMember(String member) {
    this.member = member;
  }

}
