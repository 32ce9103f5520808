package org.welribex.tools.database.tartarus.core;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The table filter and the view filter of a read, and the catalog/schema combinations that the
 * read looks in.
 */
public class DatabaseObjectFilter {

  /**
   * Accepts names made only of Unicode letters, digits and underscores. ORDER_2 passes, while
   * ORDER-2 or a name with a space does not. Its list() is empty, so it names nothing and leaves
   * the catalog/schema choice to the default.
   */
  private static final JdbcTableFilter ALPHANUMERIC = new JdbcTableFilter() {

    @Override
    public boolean accepts(final String catalog, final String schema, final String name) {
      return name != null && name.matches("[\\p{L}\\p{N}_]+");
    }

    @Override
    public DatabaseObject get(final String catalog, final String schema, final String name) {
      return this.accepts(catalog, schema, name) ? new DatabaseObject(catalog, schema, name) : null;
    }

    @Override
    public Set<DatabaseObject> list() {
      return Collections.emptySet();
    }

  };

  /**
   * Every table and view whose name is made of letters, digits and underscores, in the catalog
   * and schema of the location read.
   */
  public static final DatabaseObjectFilter ALPHANUMERIC_NAMES = new DatabaseObjectFilter(ALPHANUMERIC, ALPHANUMERIC,
      null);

  private final JdbcTableFilter tableFilter;
  private final JdbcTableFilter viewFilter;
  private final CatalogSchema defaultCatalogSchema;

  public DatabaseObjectFilter(final JdbcTableFilter tableFilter, final JdbcTableFilter viewFilter,
      final CatalogSchema defaultCatalogSchema) {
    this.tableFilter = tableFilter;
    this.viewFilter = viewFilter;
    this.defaultCatalogSchema = defaultCatalogSchema;
  }

  /**
   * This filter, looking in the given catalog/schema when it has none of its own, and declining
   * the objects outside the catalog/schema combinations it looks in (a null catalog or schema
   * matches any).
   */
  public DatabaseObjectFilter withDefaultCatalogSchema(final CatalogSchema cs) {
    // A filter that already has a default keeps it, and cs is used only when there is none.
    final DatabaseObjectFilter f = this.defaultCatalogSchema != null ? this
        : new DatabaseObjectFilter(this.tableFilter, this.viewFilter, cs);
    // Computed once here and shared by both wrapped filters, so tables and views are confined to
    // the same pairs.
    final Set<CatalogSchema> combinations = f.getCatalogSchemaCombinations();
    return new DatabaseObjectFilter(within(f.tableFilter, combinations), within(f.viewFilter, combinations),
        f.defaultCatalogSchema);
  }

  /**
   * Checks the catalog/schema against the combinations before asking the wrapped filter. list()
   * passes through, so wrapping again yields the same combinations.
   */
  private static JdbcTableFilter within(final JdbcTableFilter filter, final Set<CatalogSchema> combinations) {
    return new JdbcTableFilter() {

      private boolean inside(final String catalog, final String schema) {
        for (CatalogSchema cs : combinations) {
          // A null part matches anything. For example, (null, "S") accepts any catalog whose
          // schema is S.
          if ((cs.getCatalog() == null || cs.getCatalog().equals(catalog))
              && (cs.getSchema() == null || cs.getSchema().equals(schema))) {
            return true;
          }
        }
        return false;
      }

      @Override
      public boolean accepts(final String catalog, final String schema, final String name) {
        return this.inside(catalog, schema) && filter.accepts(catalog, schema, name);
      }

      @Override
      public DatabaseObject get(final String catalog, final String schema, final String name) {
        return this.inside(catalog, schema) ? filter.get(catalog, schema, name) : null;
      }

      @Override
      public Set<DatabaseObject> list() {
        return filter.list();
      }

    };
  }

  /**
   * The catalog/schema pairs of the objects asked for by name; when none is, the default one.
   */
  public Set<CatalogSchema> getCatalogSchemaCombinations() {
    // LinkedHashSet keeps first-seen order and drops duplicate pairs, so each catalog/schema is
    // queried once.
    final Set<CatalogSchema> combinations = new LinkedHashSet<CatalogSchema>();
    for (DatabaseObject o : this.tableFilter.list()) {
      combinations.add(new CatalogSchema(o.getCatalog(), o.getSchema()));
    }
    for (DatabaseObject o : this.viewFilter.list()) {
      combinations.add(new CatalogSchema(o.getCatalog(), o.getSchema()));
    }
    if (combinations.isEmpty()) {
      combinations.add(this.defaultCatalogSchema);
    }
    return combinations;
  }

  public JdbcTableFilter getTableFilter() {
    return this.tableFilter;
  }

  public JdbcTableFilter getViewFilter() {
    return this.viewFilter;
  }

}
