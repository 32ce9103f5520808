/*
 * Index member magnitude that is a single plain table column; it reports that column as its only
 * participant and orders columns by catalog, schema, table and column name.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.util.Arrays;
import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;
import org.welribex.tools.database.tartarus.utils.CUtl;

public class IndexColumn implements IndexMagnitude {

    private static final long serialVersionUID = 1L;

    private JdbcColumn column;
    
    public IndexColumn(JdbcColumn column) {
        if (column == null) {
            throw new IllegalArgumentException("Index column cannot be null");
        }
        this.column = column;
    }

    @Override
    public List<JdbcColumn> getParticipants() {
        // Arrays.asList gives a fixed-size list holding the one column.
        return Arrays.asList(column);
    }

    @Override
    public int compareTo(IndexMagnitude other) {
        if (other == null) {
            return -1;
        }
        // A failed cast means the other magnitude is a different kind, and the class names decide
        // instead. IndexColumn sorts before IndexExpression because their names first differ at C
        // versus E.
        try {
            IndexColumn o = (IndexColumn)other;
            return CUtl.multiCompareTo(
                    CUtl.compareTo(this.column.getTable().getCatalog(), o.column.getTable().getCatalog()),
                    CUtl.compareTo(this.column.getTable().getSchema(), o.column.getTable().getSchema()),
                    CUtl.compareTo(this.column.getTable().getName(), o.column.getTable().getName()),
                    CUtl.compareTo(this.column.getName(), o.column.getName()));
        } catch (ClassCastException e) {
            return CUtl.compareTo(this.getClass().getName(), other.getClass().getName());
        }
    }

    public JdbcColumn getColumn() {
        return column;
    }
    
}
