/*
 * Picks a DatabaseConnector subclass from the product name reported by a JDBC DatabaseMetaData and
 * hands the given CatalogSchema to its constructor. Only the product name decides the choice. The
 * product version is read just so it can be logged at debug level. A name that matches none of the
 * known prefixes gets the Sybase adapter.
 */
package org.welribex.tools.database.tartarus.adapters;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.core.CatalogSchema;

public final class CatalogSchemaAdapterFactory {

    // --- FIELDS ---

    private static Logger log = Logger.getLogger(CatalogSchemaAdapterFactory.class);

    // --- CONSTRUCTORS ---

    private CatalogSchemaAdapterFactory() {
    }

    // --- STATIC METHODS ---

    public static DatabaseConnector getSolver(DatabaseMetaData dm, CatalogSchema di) throws SQLException {

        String databaseProductName = dm.getDatabaseProductName();
        String databaseProductVersion = dm.getDatabaseProductVersion();

        log.debug("ProductName=" + databaseProductName);
        log.debug("DatabaseProductVersion=" + databaseProductVersion);

        // The Oracle and HSQL prefixes are compared after upper-casing, so "Oracle" and "oracle"
        // both match. The later prefixes are case-sensitive, so a name such as "mysql" skips the
        // MySQL branch and falls through to the Sybase fallback.
        if (databaseProductName.toUpperCase().startsWith("ORACLE")) {
            log.debug("Chose Oracle.");
            return new OracleCatalogSchemaAdapter(di);
        }
        else if (databaseProductName.toUpperCase().startsWith("HSQL")) {
            log.debug("Chose Hypersonic.");
            return new HsqlCatalogSchemaAdapter(di);
        }
        else if (databaseProductName.startsWith("MySQL")) {
            log.debug("Chose MySql.");
            return new MysqlCatalogSchemaAdapter(di);
        }
        else if (databaseProductName.startsWith("Adaptive Server Enterprise")) {
            log.debug("Chose Sybase.");
            return new SybaseCatalogSchemaAdapter(di);
        }
        else if (databaseProductName.startsWith("DB2")) {
            log.debug("Chose DB2.");
            return new Db2CatalogSchemaAdapter(di);
        }
        else if (databaseProductName.startsWith("Postgre")) {
            log.debug("Chose Postgre.");
            return new PostgreSQLCatalogSchemaAdapter(di);
        }
        else if (databaseProductName.startsWith("Microsoft SQL Server")) {
            log.debug("Chose SQL Server.");
            return new SqlServerCatalogSchemaAdapter(di);
        }
        else {
            log.debug("Chose Sybase.");
            return new SybaseCatalogSchemaAdapter(di);
        }
    }

}
