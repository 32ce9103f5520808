package org.welribex.tools.sourcecode;

/**
 * One constant of the generated class, set by Ant from a nested &lt;constant&gt; element. The type
 * and the comment are optional; without a type the constant is a String.
 */
public class Constant {

  /**
   * Ant fills these fields through the setters from the name, value, type and comment attributes.
   */
  private String name;
  private String value;
  private String type;
  private String comment;

  /**
   * Returns the error message for a constant that lacks its name or its value, else null.
   */
  public String validate() {
    // A whitespace-only name counts as unset. The value is only checked for null, so an empty
    // value passes.
    if (this.name == null || this.name.trim().length() == 0) {
      return "Constant's 'name' property must be set.";
    }
    if (this.value == null) {
      return "Constant '" + this.name + "': 'value' property must be set.";
    }
    return null;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

}
