package org.welribex.tools.database.tartarus.core;

import java.util.Set;

/**
 * Chooses the tables (or the views) to read.
 */
public interface JdbcTableFilter {

  /**
   * Whether the table or view with this catalog, schema and name is to be read.
   */
  public boolean accepts(String catalog, String schema, String name);

  /**
   * The object under which the table or view is kept, or null when it is not read.
   */
  public DatabaseObject get(String catalog, String schema, String name);

  /**
   * The objects asked for by name; empty when the filter accepts by rule.
   */
  public Set<DatabaseObject> list();

}
