package org.welribex.tools.database.tartarus.exception;

/**
 * The database has no schemas, so a location can't name one.
 */
public class SchemaNotSupportedException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * The message is handed to Exception unchanged, as getMessage returns it.
   */
  public SchemaNotSupportedException(final String message) {
    super(message);
  }

}
