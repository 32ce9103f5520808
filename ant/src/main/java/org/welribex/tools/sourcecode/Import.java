package org.welribex.tools.sourcecode;

/**
 * A regular import of the generated class, set by Ant from a nested &lt;import&gt; element.
 */
public class Import {

  /**
   * Fully qualified type name, written as given after "import ".
   */
  private String type;

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

}
