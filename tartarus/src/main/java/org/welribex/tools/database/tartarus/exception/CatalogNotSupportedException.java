package org.welribex.tools.database.tartarus.exception;

/**
 * The database has no catalogs, so a location can't name one.
 */
public class CatalogNotSupportedException extends Exception {
  /**
   * Exceptions are serializable; a fixed id keeps their serialized form stable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The message is handed to Exception unchanged, as getMessage returns it.
   */
  public CatalogNotSupportedException(final String message) {
    super(message);
  }

}
