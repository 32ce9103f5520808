package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.welribex.tools.database.tartarus.utils.SUtil;

/**
 * A primary key or an index: its name, its uniqueness and its columns in key order.
 */
public class JdbcKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private boolean unique;
    private List<JdbcKeyColumn> keyColumns = new ArrayList<JdbcKeyColumn>();
    /**
     * Only ever set to true, through setIncludesPseudoColumns.
     */
    private boolean includesPseudoColumns = false;

    /**
     * A primary key, which is unique.
     */
    public JdbcKey() {
        this(true);
    }

    public JdbcKey(final boolean unique) {
        this.unique = unique;
    }

    /**
     * Columns may be added in any order; flushReadColumns puts them in key order.
     */
    public void addKeyColumn(final JdbcKeyColumn keyColumn) {
        this.keyColumns.add(keyColumn);
    }

    public void flushReadColumns() {
        // The sort is stable, so columns with equal seq keep insertion order. Example: seq 2 then
        // seq 1 become 1, 2.
        this.keyColumns.sort(Comparator.comparingInt(JdbcKeyColumn::getSeq));
    }

    /**
     * True when both keys have the same column names in the same order.
     */
    public boolean isEquivalentTo(final JdbcKey other) {
        // Compares column names only, not seq, direction or table. Two empty keys are equivalent.
        if (other == null || this.keyColumns.size() != other.keyColumns.size()) {
            return false;
        }
        for (int i = 0; i < this.keyColumns.size(); i++) {
            if (!SUtil.equals(this.keyColumns.get(i).getColumn().getName(),
                    other.keyColumns.get(i).getColumn().getName())) {
                return false;
            }
        }
        return true;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public boolean isUnique() {
        return unique;
    }

    public List<JdbcKeyColumn> getKeyColumns() {
        return keyColumns;
    }

    public boolean getIncludesPseudoColumns() {
        return includesPseudoColumns;
    }

    public void setIncludesPseudoColumns() {
        this.includesPseudoColumns = true;
    }

}
