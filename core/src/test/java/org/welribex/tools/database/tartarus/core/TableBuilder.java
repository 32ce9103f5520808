package org.welribex.tools.database.tartarus.core;

/**
 * Builds tables with columns for the tests, as a user of the model would.
 */
public class TableBuilder {

    public static JdbcTable table(final String name, final String... columns) {
        JdbcTable t = new JdbcTable();
        // Every test table shares schema "S", so tables differ only by name.
        t.setSchema("S");
        t.setName(name);
        int position = 1;
        for (String c : columns) {
            JdbcColumn col = new JdbcColumn();
            col.setName(c);
            // Positions start at 1 and follow the argument order.
            col.setOrdinalPosition(position++);
            col.setTable(t);
            t.addColumn(col);
        }
        return t;
    }

}
