/*
 * Keeps the catalog and schema taken from a CatalogSchema and classifies JdbcTable entries by
 * their type string alone. It reports true for useOldFkReader.
 */
package org.welribex.tools.database.tartarus.adapters;

import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.core.CatalogSchema;
import org.welribex.tools.database.tartarus.core.JdbcTable;

public class Db2CatalogSchemaAdapter extends DatabaseConnector {

    // --- FIELDS ---

    private String catalog;
    private String schema;

    // --- CONSTRUCTORS ---

    public Db2CatalogSchemaAdapter(CatalogSchema loc) {
        // Both values are copied once here, so later changes to loc do not reach getCatalog or
        // getSchema.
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
        // An exact, case-sensitive match. A type of "table" or a null type yields false.
        return "TABLE".equals(t.getType());
    }

    @Override
    public boolean isView(JdbcTable t) {
        return "VIEW".equals(t.getType());
    }

}
