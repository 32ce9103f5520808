package org.welribex.tools.database.tartarus.exception;

/**
 * The location names a catalog that the database doesn't have.
 */
public class InvalidCatalogException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * The message is handed to Exception unchanged, as getMessage returns it.
   */
  public InvalidCatalogException(final String message) {
    super(message);
  }

}
