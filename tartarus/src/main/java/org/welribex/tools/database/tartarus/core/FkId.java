package org.welribex.tools.database.tartarus.core;

/**
 * Identifies a foreign key while its rows are read: local table, remote table and key name.
 */
public class FkId {

  private final String id;

  public FkId(final String localTableName, final String remoteTableName, final String foreignKeyName) {
    // ("ORDERS", "CUSTOMERS", "FK1") gives "ORDERS -> CUSTOMERS : FK1". Equal strings mean one
    // key, so their rows are merged.
    this.id = localTableName + " -> " + remoteTableName + " : " + foreignKeyName;
  }

  @Override
  public String toString() {
    return this.id;
  }

}
