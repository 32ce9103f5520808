/*
 * Builds the DatabaseConnector that CatalogSchemaAdapterFactory.getSolver picks for the database,
 * then binds it to that metadata. The private constructor leaves the class with static members
 * only.
 */
package org.welribex.tools.database.tartarus.connectors;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.welribex.tools.database.tartarus.adapters.CatalogSchemaAdapterFactory;
import org.welribex.tools.database.tartarus.core.CatalogSchema;

public final class DatabaseConnectorFactory {

    public static class UnsupportedDatabaseException extends Exception {
        private static final long serialVersionUID = 1L;

        public UnsupportedDatabaseException(String message) {
            super(message);
        }
    }

    private DatabaseConnectorFactory() {
    }

    /**
     * The adapter that the database's product name picks, bound to the database's metadata.
     */
    public static DatabaseConnector getConnector(DatabaseMetaData dm, CatalogSchema cs)
            throws SQLException, UnsupportedDatabaseException {
        DatabaseConnector connector = CatalogSchemaAdapterFactory.getSolver(dm, cs);
        // getIdentityType queries this metadata, so the binding must follow getSolver.
        // setDatabaseMetaData is package-private, which is why the binding happens here.
        connector.setDatabaseMetaData(dm);
        return connector;
    }

}
