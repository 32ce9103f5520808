/*
 * Checks the connector factory and the procedure helpers against a fake DatabaseMetaData made by a
 * dynamic proxy. Each connector is built for a product name with a null default catalog and the
 * default schema app. The tests then ask about the adapter class, tables and views, cursor type
 * codes, and the empty sample given for a return value that is not a cursor.
 */
package org.welribex.tools.database.tartarus.connectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.DatabaseMetaData;
import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.welribex.tools.database.tartarus.adapters.Db2CatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.adapters.HsqlCatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.adapters.MysqlCatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.adapters.OracleCatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.adapters.PostgreSQLCatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.adapters.SqlServerCatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.adapters.SybaseCatalogSchemaAdapter;
import org.welribex.tools.database.tartarus.core.CatalogSchema;
import org.welribex.tools.database.tartarus.core.JdbcTable;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureColumn;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureReturn;
import org.welribex.tools.database.tartarus.core.sampler.ReturnResultsSample;
import org.welribex.tools.database.tartarus.core.sampler.SamplerFactory;

public class DatabaseConnectorFactoryTest {

    private static DatabaseConnector connector(String productName) throws Exception {
        // Metadata that answers only the product's name and version.
        DatabaseMetaData dm = (DatabaseMetaData) Proxy.newProxyInstance(DatabaseMetaData.class.getClassLoader(),
                new Class<?>[] { DatabaseMetaData.class },
                (proxy, method, args) -> method.getName().equals("getDatabaseProductName") ? productName : "1.0");
        // The default schema app passed here is what getSchema returns later.
        return DatabaseConnectorFactory.getConnector(dm, new CatalogSchema(null, "app"));
    }

    /**
     * Sets only the catalog, schema and type, the three fields that the table and view checks
     * below vary.
     */
    private static JdbcTable table(String catalog, String schema, String type) {
        JdbcTable t = new JdbcTable();
        t.setCatalog(catalog);
        t.setSchema(schema);
        t.setType(type);
        return t;
    }

    @Test
    public void theProductNamePicksTheAdapter() throws Exception {
        assertSame(OracleCatalogSchemaAdapter.class, connector("Oracle").getClass());
        assertSame(HsqlCatalogSchemaAdapter.class, connector("HSQL Database Engine").getClass());
        assertSame(MysqlCatalogSchemaAdapter.class, connector("MySQL").getClass());
        assertSame(SybaseCatalogSchemaAdapter.class, connector("Adaptive Server Enterprise").getClass());
        assertSame(Db2CatalogSchemaAdapter.class, connector("DB2/LINUXX8664").getClass());
        assertSame(PostgreSQLCatalogSchemaAdapter.class, connector("PostgreSQL").getClass());
        assertSame(SqlServerCatalogSchemaAdapter.class, connector("Microsoft SQL Server").getClass());
        // The product name is matched case-sensitively here: lowercase mysql does not get the
        // MySQL adapter, and the test expects the Sybase one.
        assertSame(SybaseCatalogSchemaAdapter.class, connector("mysql").getClass());
        assertEquals("app", connector("MySQL").getSchema());
    }

    @Test
    public void adaptersDecideTablesAndViews() throws Exception {
        DatabaseConnector hsql = connector("HSQL Database Engine");
        // For HSQL the catalog and schema make no difference in these cases; only the SYSTEM TABLE
        // and SYSTEM VIEW types are turned away.
        assertTrue(hsql.isTable(table("PUBLIC", "other", "TABLE")));
        assertFalse(hsql.isTable(table(null, "app", "SYSTEM TABLE")));
        assertTrue(hsql.isView(table(null, "app", "VIEW")));
        assertFalse(hsql.isView(table(null, "app", "SYSTEM VIEW")));

        DatabaseConnector postgres = connector("PostgreSQL");
        // For PostgreSQL a table is accepted here only with a null catalog and the default schema
        // app, while a view in catalog postgres and schema other still passes.
        assertTrue(postgres.isTable(table(null, "app", "TABLE")));
        assertFalse(postgres.isTable(table("postgres", "app", "TABLE")));
        assertFalse(postgres.isTable(table(null, "other", "TABLE")));
        assertTrue(postgres.isView(table("postgres", "other", "VIEW")));
    }

    @Test
    public void procedureColumnsAreToldApartByTheirType() throws Exception {
        short[] types = { DatabaseMetaData.procedureColumnIn, DatabaseMetaData.procedureColumnInOut,
                DatabaseMetaData.procedureColumnOut, DatabaseMetaData.procedureColumnReturn,
                DatabaseMetaData.procedureColumnResult, DatabaseMetaData.procedureColumnUnknown };
        // procedureColumnUnknown matches none of the three predicates, so it maps to the empty
        // string.
        String[] expected = { "parameter", "parameter", "parameter", "return", "result", "" };
        for (int i = 0; i < types.length; i++) {
            JdbcProcedureColumn c = new JdbcProcedureColumn("c", types[i], Types.INTEGER, "INT", 10, null, (short) 1, 1, "YES", false);
            // The predicates are tested in turn, so each type code must satisfy at most one of
            // them for the expected label to come out.
            assertEquals(expected[i], c.isParameter() ? "parameter" : c.isReturnValue() ? "return" : c.isResultSetColumn() ? "result" : "");
        }

        DatabaseConnector connector = connector("PostgreSQL");
        assertTrue(connector.isCursor(Types.REF_CURSOR, "REF CURSOR", null, null));
        // A raw type code of -10 named CURSOR and Types.OTHER named refcursor count as cursors, as
        // Types.REF_CURSOR does; a plain int4 does not.
        assertTrue(connector.isCursor(-10, "CURSOR", null, null));
        assertTrue(connector.isCursor(Types.OTHER, "refcursor", null, null));
        assertFalse(connector.isCursor(Types.INTEGER, "int4", 10, (short) 0));

        // Nothing to sample: an empty sample, and no call (the metadata isn't even looked at).
        JdbcProcedureReturn scalar = new JdbcProcedureReturn(null, (short) DatabaseMetaData.procedureColumnReturn,
                Types.INTEGER, "INT", 10, null, (short) 1, 0, "YES", false);
        // The return value has cursor set to false, so the factory gives the sampler that makes no
        // call; List.of() means no parameters.
        ReturnResultsSample sample = SamplerFactory.getSampler(connector, scalar).getSampleResultsMetadata(null, "f",
                (short) DatabaseMetaData.procedureReturnsResult, List.of(), scalar);
        assertNull(sample.getSampleReturn());
        assertTrue(sample.getSampleResults().isEmpty());
    }

}
