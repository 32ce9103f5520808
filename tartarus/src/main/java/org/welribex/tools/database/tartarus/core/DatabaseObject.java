package org.welribex.tools.database.tartarus.core;

/**
 * A table or a view asked for by name; once read, it holds the table or view found.
 */
public class DatabaseObject extends DatabaseObjectId {
  private static final long serialVersionUID = 1L;

  /**
   * Null until populateTablesAndViews finds the object. That method resets it to null before each
   * read.
   */
  private JdbcTable object;

  public DatabaseObject(final String catalog, final String schema, final String name) {
    super(catalog, schema, name);
  }

  public JdbcTable getObject() {
    return this.object;
  }

  public void setObject(final JdbcTable object) {
    this.object = object;
  }

}
