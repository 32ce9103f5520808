/*
 * Keeps the catalog and schema taken from a CatalogSchema and classifies JdbcTable entries by type
 * string. The factory returns this adapter both for Adaptive Server Enterprise and for any product
 * name it does not recognise.
 */
package org.welribex.tools.database.tartarus.adapters;

import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.core.CatalogSchema;
import org.welribex.tools.database.tartarus.core.JdbcTable;

public class SybaseCatalogSchemaAdapter extends DatabaseConnector {

    // --- FIELDS ---

    private String catalog;
    private String schema;

    // --- CONSTRUCTORS ---

    public SybaseCatalogSchemaAdapter(CatalogSchema loc) {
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
        // Returns false, matching the SQL Server adapter.
        return false;
    }

    @Override
    public String getSchema() {
        return schema;
    }

    @Override
    public boolean isTable(JdbcTable t) {
        // Only the exact string "TABLE" counts. A null type yields false because the literal is
        // the receiver.
        return "TABLE".equals(t.getType());
    }

    @Override
    public boolean isView(JdbcTable t) {
        return "VIEW".equals(t.getType());
    }

}
