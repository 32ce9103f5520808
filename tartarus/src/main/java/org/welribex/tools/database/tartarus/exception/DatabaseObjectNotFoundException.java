package org.welribex.tools.database.tartarus.exception;

/**
 * A table or view that was asked for by name is not in the database.
 */
public class DatabaseObjectNotFoundException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * The message is handed to Exception unchanged, as getMessage returns it.
   */
  public DatabaseObjectNotFoundException(final String message) {
    super(message);
  }

}
