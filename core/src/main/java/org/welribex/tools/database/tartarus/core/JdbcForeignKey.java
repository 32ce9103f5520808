package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;

import org.welribex.tools.database.tartarus.exception.ReaderException;
import org.welribex.tools.database.tartarus.utils.SUtil;

/**
 * A foreign key from the local table's columns to the remote table's columns, paired in key
 * order, with its update and delete rules and deferrability (DatabaseMetaData importedKey values,
 * null when the driver gives none).
 */
public class JdbcForeignKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private JdbcTable localTable;
    private JdbcTable remoteTable;
    private Short updateRule;
    private Short deleteRule;
    private Short deferrability;
    private JdbcKey localKey;
    private JdbcKey remoteKey;

    public JdbcForeignKey(final String name, final JdbcTable localTable, final JdbcTable remoteTable,
            final Short updateRule, final Short deleteRule, final Short deferrability) {
        // Both keys start empty and non-unique. Columns come later through addKeyColumns.
        this(name, localTable, remoteTable, updateRule, deleteRule, deferrability, new JdbcKey(false),
                new JdbcKey(false));
    }

    /**
     * Private so that only reverse() can pass in existing keys. The key objects are stored, not
     * copied.
     */
    private JdbcForeignKey(final String name, final JdbcTable localTable, final JdbcTable remoteTable,
            final Short updateRule, final Short deleteRule, final Short deferrability, final JdbcKey localKey,
            final JdbcKey remoteKey) {
        this.name = name;
        this.localTable = localTable;
        this.remoteTable = remoteTable;
        this.updateRule = updateRule;
        this.deleteRule = deleteRule;
        this.deferrability = deferrability;
        this.localKey = localKey;
        this.remoteKey = remoteKey;
    }

    /**
     * Adds one column pair at position seq of the key. Pairs may come in any order;
     * flushKeyColumns puts them in key order.
     */
    public void addKeyColumns(final int seq, final String localColumnName, final boolean localAscending,
            final String remoteColumnName, final boolean remoteAscending) throws ReaderException {
        // Both sides get the same seq, so after flushKeyColumns the i-th local column pairs with
        // the i-th remote one. A missing remote column throws after the local column was already
        // added.
        this.localKey.addKeyColumn(new JdbcKeyColumn(seq, localColumnName, this.localTable, localAscending));
        this.remoteKey.addKeyColumn(new JdbcKeyColumn(seq, remoteColumnName, this.remoteTable, remoteAscending));
    }

    /**
     * Call after all pairs are added and before isEquivalentTo, which compares columns by
     * position.
     */
    public void flushKeyColumns() {
        this.localKey.flushReadColumns();
        this.remoteKey.flushReadColumns();
    }

    /**
     * The same key seen from the remote table: local and remote swapped.
     */
    public JdbcForeignKey reverse() {
        // The reversed key shares both JdbcKey objects with this one, so columns added to either
        // show in both. Rules and deferrability are kept unchanged.
        return new JdbcForeignKey(this.name, this.remoteTable, this.localTable, this.updateRule, this.deleteRule,
                this.deferrability, this.remoteKey, this.localKey);
    }

    /**
     * True when both go from a table of the same name to a table of the same name over the same
     * column pairs. The name, the rules and the deferrability are left to the constraints.
     */
    public boolean isEquivalentTo(final JdbcForeignKey other) {
        // Only table names are compared, not catalog or schema.
        return other != null
                && SUtil.equals(this.localTable.getName(), other.localTable.getName())
                && SUtil.equals(this.remoteTable.getName(), other.remoteTable.getName())
                && this.localKey.isEquivalentTo(other.localKey)
                && this.remoteKey.isEquivalentTo(other.remoteKey);
    }

    public String getName() {
        return name;
    }

    public JdbcTable getLocalTable() {
        return localTable;
    }

    public JdbcTable getRemoteTable() {
        return remoteTable;
    }

    public Short getUpdateRule() {
        return updateRule;
    }

    public Short getDeleteRule() {
        return deleteRule;
    }

    public Short getDeferrability() {
        return deferrability;
    }

    public JdbcKey getLocalKey() {
        return localKey;
    }

    public JdbcKey getRemoteKey() {
        return remoteKey;
    }

}
