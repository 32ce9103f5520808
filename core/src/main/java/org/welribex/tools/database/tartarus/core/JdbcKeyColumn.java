package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;

import org.welribex.tools.database.tartarus.exception.ReaderException;

/**
 * A column of a key, an index or one side of a foreign key, at its position in the key.
 */
public class JdbcKeyColumn implements Serializable {

    private static final long serialVersionUID = 1L;

    private int seq;
    private JdbcColumn column;
    private boolean ascending;

    /**
     * Throws ReaderException when the table has no column of that name (an index over a pseudo
     * column or an expression, for instance).
     */
    public JdbcKeyColumn(final int seq, final String columnName, final JdbcTable table, final boolean ascending)
            throws ReaderException {
        this.seq = seq;
        // Exact, case-sensitive name lookup. The table must not be null.
        this.column = table.getColumn(columnName);
        if (this.column == null) {
            throw new ReaderException("Column '" + columnName + "' not found in table '" + table.getName() + "'");
        }
        this.ascending = ascending;
    }

    public int getSeq() {
        return seq;
    }

    public JdbcColumn getColumn() {
        return column;
    }

    public boolean isAscending() {
        return ascending;
    }

}
