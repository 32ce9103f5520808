package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.welribex.tools.database.tartarus.utils.CUtl;

/**
 * A table or a view: its columns and, for a table, its primary key, unique and non-unique
 * indexes, and the foreign keys it imports (its own) and exports (those that point at it).
 */
public class JdbcTable implements Serializable {

    private static final long serialVersionUID = 1L;

    private String catalog;
    private String schema;
    private String name;
    private String type;

    private List<JdbcColumn> columns = new ArrayList<JdbcColumn>();
    /**
     * Null until setPk is called.
     */
    private JdbcKey pk;
    private List<JdbcKey> uniqueIndexes = new ArrayList<JdbcKey>();
    private List<JdbcKey> nonUniqueIndexes = new ArrayList<JdbcKey>();
    private List<JdbcForeignKey> importedFks = new ArrayList<JdbcForeignKey>();
    private List<JdbcForeignKey> exportedFks = new ArrayList<JdbcForeignKey>();

    public void addColumn(final JdbcColumn column) {
        this.columns.add(column);
    }

    /**
     * Returns the column of that name, or null.
     */
    public JdbcColumn getColumn(final String columnName) {
        for (JdbcColumn c : this.columns) {
            // The first column with that exact, case-sensitive name wins. A column with a null
            // name throws NullPointerException here.
            if (c.getName().equals(columnName)) {
                return c;
            }
        }
        return null;
    }

    public void addUniqueIndex(final JdbcKey index) {
        this.uniqueIndexes.add(index);
    }

    public void addNonUniqueIndex(final JdbcKey index) {
        this.nonUniqueIndexes.add(index);
    }

    public void addImportedFk(final JdbcForeignKey fk) {
        this.importedFks.add(fk);
    }

    public void addExportedFk(final JdbcForeignKey fk) {
        this.exportedFks.add(fk);
    }

    /**
     * Puts the columns in their table order, and the indexes and foreign keys in name order.
     */
    public void sortTableElements() {
        // Orders columns by ordinal position. The sort is stable, so columns at equal positions
        // keep insertion order.
        Collections.sort(this.columns);
        final Comparator<JdbcKey> byKeyName = (a, b) -> CUtl.compareTo(a.getName(), b.getName());
        this.uniqueIndexes.sort(byKeyName);
        this.nonUniqueIndexes.sort(byKeyName);
        final Comparator<JdbcForeignKey> byFkName = (a, b) -> CUtl.compareTo(a.getName(), b.getName());
        this.importedFks.sort(byFkName);
        this.exportedFks.sort(byFkName);
    }

    @Override
    public String toString() {
        return this.name;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(final String catalog) {
        this.catalog = catalog;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(final String schema) {
        this.schema = schema;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * The TABLE_TYPE that the driver reports, such as "TABLE" or "VIEW".
     */
    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    /**
     * These getters return the live lists, so changes by callers change the table.
     */
    public List<JdbcColumn> getColumns() {
        return columns;
    }

    public JdbcKey getPk() {
        return pk;
    }

    public void setPk(final JdbcKey pk) {
        this.pk = pk;
    }

    public List<JdbcKey> getUniqueIndexes() {
        return uniqueIndexes;
    }

    public List<JdbcKey> getNonUniqueIndexes() {
        return nonUniqueIndexes;
    }

    public List<JdbcForeignKey> getImportedFks() {
        return importedFks;
    }

    public List<JdbcForeignKey> getExportedFks() {
        return exportedFks;
    }

}
