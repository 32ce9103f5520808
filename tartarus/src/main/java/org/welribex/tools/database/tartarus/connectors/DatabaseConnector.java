package org.welribex.tools.database.tartarus.connectors;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.welribex.tools.database.tartarus.adapters.CatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.core.JdbcColumn.AutogenerationType;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureColumn;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureReturn;
import org.welribex.tools.database.tartarus.utils.JdbcUtil;

/**
 * An adapter for one database product, with what every product shares: identity columns read
 * from the driver's column metadata, and how cursors and return values are told apart.
 */
public abstract class DatabaseConnector implements CatalogSchemaAdapter {

    /**
     * OracleTypes.CURSOR, the type Oracle's driver reports for a cursor.
     */
    private static final int ORACLE_CURSOR = -10;

    /**
     * Null until DatabaseConnectorFactory.getConnector binds it. getIdentityType needs it, so a
     * connector taken straight from CatalogSchemaAdapterFactory can't answer identity lookups.
     */
    private DatabaseMetaData dm;

    /**
     * Package-private, so only code in this package, such as the factory, binds the metadata.
     */
    void setDatabaseMetaData(DatabaseMetaData dm) {
        this.dm = dm;
    }

    /**
     * IDENTITY when the driver reports the column of that table, in the adapter's catalog and
     * schema, as auto-increment; else null.
     */
    public AutogenerationType getIdentityType(String tableName, String columnName) throws SQLException {
        ResultSet rs = dm.getColumns(getCatalog(), getSchema(), tableName, columnName);
        try {
            while (rs.next()) {
                // The name arguments of getColumns are patterns in which _ and % match other
                // characters. For example, table A_B also matches AXB, so only a row with exactly
                // these names is used.
                if (tableName.equals(rs.getString("TABLE_NAME")) && columnName.equals(rs.getString("COLUMN_NAME"))) {
                    return "YES".equals(rs.getString("IS_AUTOINCREMENT")) ? AutogenerationType.IDENTITY : null;
                }
            }
            // No row with these exact names, for example an unknown table, also gives null.
            return null;
        } finally {
            JdbcUtil.closeDbResources(rs);
        }
    }

    /**
     * A procedure column is a cursor when its type is a REF CURSOR (by JDBC type, Oracle's type
     * or PostgreSQL's type name).
     */
    public boolean isCursor(int dataType, String typeName, Integer precision, Short scale) {
        return dataType == Types.REF_CURSOR || dataType == ORACLE_CURSOR || "refcursor".equalsIgnoreCase(typeName);
    }

    /**
     * The return value of a procedure, given its parameters. The drivers' metadata reports it as
     * it is, so it is kept.
     */
    public JdbcProcedureReturn processReturnValue(List<JdbcProcedureColumn> parameters,
            JdbcProcedureReturn returnValue) {
        return returnValue;
    }

}
