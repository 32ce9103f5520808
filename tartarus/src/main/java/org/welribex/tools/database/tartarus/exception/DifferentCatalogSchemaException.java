package org.welribex.tools.database.tartarus.exception;

/**
 * A snapshot was activated on a location whose catalog or schema differs from the one it was
 * read from.
 */
public class DifferentCatalogSchemaException extends Exception {
  /**
   * Only the default constructor exists, so this exception carries no message.
   */
  private static final long serialVersionUID = 1L;

}
