/*
 * Keeps the catalog and schema taken from a CatalogSchema and classifies JdbcTable entries. Unlike
 * the other adapters here, its table check also filters on catalog and schema, while its view
 * check looks only at the type.
 */
package org.welribex.tools.database.tartarus.adapters;

import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.core.CatalogSchema;
import org.welribex.tools.database.tartarus.core.JdbcTable;

public class PostgreSQLCatalogSchemaAdapter extends DatabaseConnector {

    // --- FIELDS ---

    private String catalog;
    private String schema;

    // --- CONSTRUCTORS ---

    public PostgreSQLCatalogSchemaAdapter(CatalogSchema loc) {
        this.catalog = loc.getCatalog();
        this.schema = loc.getSchema();
    }

    // --- PUBLIC METHODS ---

    @Override
    public String getCatalog() {
        return catalog;
    }

    @Override
    public boolean useOldFkReader() {
        return true;
    }

    @Override
    public String getSchema() {
        return schema;
    }

    @Override
    public boolean isTable(JdbcTable t) {
        // A table counts only if its type is TABLE, it reports no catalog, and its schema equals
        // the schema given at construction. For example, type TABLE with catalog null and schema
        // "public" matches only when this.schema is "public". A non-null catalog rejects the
        // table.
        return "TABLE".equals(t.getType())
                && t.getCatalog() == null
                && t.getSchema().equals(this.schema);
    }

    @Override
    public boolean isView(JdbcTable t) {
        return "VIEW".equals(t.getType());
    }

}
