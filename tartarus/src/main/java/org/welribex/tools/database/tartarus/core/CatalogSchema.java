/*
 * Value pair of catalog and schema. equals and hashCode compare both parts, treating two nulls as
 * equal, so sets such as DatabaseObjectFilter's LinkedHashSet keep one entry per distinct pair.
 */
package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * A catalog and a schema, either of which may be null (not given).
 */
public class CatalogSchema implements Serializable {
  private static final long serialVersionUID = 1L;

  private String catalog;
  private String schema;

  public CatalogSchema(final String catalog, final String schema) {
    this.catalog = catalog;
    this.schema = schema;
  }

  public String getCatalog() {
    return this.catalog;
  }

  public String getSchema() {
    return this.schema;
  }

  @Override
  public boolean equals(final Object obj) {
    // Also false for null; a subclass instance with the same parts counts as equal.
    if (!(obj instanceof CatalogSchema)) {
      return false;
    }
    final CatalogSchema other = (CatalogSchema) obj;
    return Objects.equals(this.catalog, other.catalog) && Objects.equals(this.schema, other.schema);
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.catalog, this.schema);
  }

}
