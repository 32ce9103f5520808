package org.welribex.tools.database.tartarus.exception;

/**
 * The location names a schema that the database doesn't have.
 */
public class InvalidSchemaException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * The message is handed to Exception unchanged, as getMessage returns it.
   */
  public InvalidSchemaException(final String message) {
    super(message);
  }

}
