package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Names a table or a view as catalog.schema.name; the catalog and the schema may be null. Two ids
 * are equal when the three parts are.
 */
public class DatabaseObjectId implements Serializable {
  private static final long serialVersionUID = 1L;

  private String catalog;
  private String schema;
  private String name;

  public DatabaseObjectId(final String catalog, final String schema, final String name) {
    this.catalog = catalog;
    this.schema = schema;
    this.name = name;
  }

  /**
   * Fills the catalog and the schema from the default where they are null.
   */
  public void applyDefaultCatalogSchema(final CatalogSchema cs) {
    // Only null parts are filled, so an explicit part is kept. For example, (null, "HR", "EMP")
    // with the default ("DB", "X") becomes ("DB", "HR", "EMP").
    if (this.catalog == null) {
      this.catalog = cs.getCatalog();
    }
    if (this.schema == null) {
      this.schema = cs.getSchema();
    }
  }

  /**
   * The parts that are there, joined by dots.
   */
  public String renderFullName() {
    // (null, "HR", "EMP") renders "HR.EMP". With catalog and schema both null, only the name is
    // left.
    return (this.catalog == null ? "" : this.catalog + ".") + (this.schema == null ? "" : this.schema + ".") + this.name;
  }

  public String getCatalog() {
    return this.catalog;
  }

  public String getSchema() {
    return this.schema;
  }

  public String getName() {
    return this.name;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof DatabaseObjectId)) {
      return false;
    }
    final DatabaseObjectId other = (DatabaseObjectId) obj;
    return Objects.equals(this.catalog, other.catalog) && Objects.equals(this.schema, other.schema)
        && Objects.equals(this.name, other.name);
  }

  @Override
  public int hashCode() {
    // The name alone, so that applyDefaultCatalogSchema leaves the id where a hash set keeps it.
    return Objects.hashCode(this.name);
  }

  @Override
  public String toString() {
    return this.renderFullName();
  }

}
