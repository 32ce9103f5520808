package org.welribex.tools.database.tartarus.adapters;

import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.core.CatalogSchema;
import org.welribex.tools.database.tartarus.core.JdbcTable;

/**
 * For MySQL and MariaDB (reported as MySQL): keeps the location's catalog and schema as given, and reads foreign keys with the
 * older reader.
 */
public class MysqlCatalogSchemaAdapter extends DatabaseConnector {

    // --- FIELDS ---

    private String catalog;
    private String schema;

    // --- CONSTRUCTORS ---

    public MysqlCatalogSchemaAdapter(CatalogSchema loc) {
        // The location's pair is taken as it is, nulls included. Nothing here maps one onto the
        // other.
        this.catalog = loc.getCatalog();
        this.schema = loc.getSchema();
    }

    // --- PUBLIC METHODS ---

    @Override
    public String getCatalog() {
        return catalog;
    }

    @Override
    public String getSchema() {
        return schema;
    }

    @Override
    public boolean useOldFkReader() {
        return true;
    }

    @Override
    public boolean isTable(JdbcTable t) {
        // Only the exact string "TABLE" matches; a null type gives false.
        return "TABLE".equals(t.getType());
    }

    /**
     * Only the exact string "VIEW". A null type or any other name is neither view nor table, so
     * the object is skipped.
     */
    @Override
    public boolean isView(JdbcTable t) {
        return "VIEW".equals(t.getType());
    }

}
