/*
 * Holds connection settings and opens a new JDBC connection through DriverManager on each call;
 * the caller owns and closes it. With validation, the catalog is checked before the schema. Each
 * is first checked against the database's support flag, then looked up in the database's own list.
 * Any failure closes the new connection and rethrows, so a caller gets either a checked connection
 * or an exception. getCatalogSchema returns a new value object each time.
 */
package org.welribex.tools.database.tartarus.core;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.welribex.tools.database.tartarus.exception.CatalogNotSupportedException;
import org.welribex.tools.database.tartarus.exception.InvalidCatalogException;
import org.welribex.tools.database.tartarus.exception.InvalidSchemaException;
import org.welribex.tools.database.tartarus.exception.SchemaNotSupportedException;
import org.welribex.tools.database.tartarus.utils.JdbcUtil;

/**
 * Where a database is read: its JDBC URL and credentials, and the catalog and schema to read
 * (either may be null).
 */
public class DatabaseLocation {

  private String url;
  private String user;
  private String password;
  private String catalog;
  private String schema;

  public DatabaseLocation(final String url, final String user, final String password, final String catalog,
      final String schema) {
    this.url = url;
    this.user = user;
    this.password = password;
    this.catalog = catalog;
    this.schema = schema;
  }

  public Connection getConnection() throws SQLException {
    return DriverManager.getConnection(this.url, this.user, this.password);
  }

  /**
   * With validateCatalogSchema, the catalog and the schema given are checked against the
   * database's own lists; the connection is closed when one is refused.
   */
  public Connection getConnection(final boolean validateCatalogSchema) throws SQLException,
      CatalogNotSupportedException, InvalidCatalogException, SchemaNotSupportedException, InvalidSchemaException {
    // Opened first, since validation reads this connection's metadata.
    final Connection conn = this.getConnection();
    if (validateCatalogSchema) {
      try {
        final DatabaseMetaData dm = conn.getMetaData();
        // A null catalog skips both checks; the same holds for a null schema.
        if (this.catalog != null) {
          // Support is checked before the lookup, so a database without catalogs reports
          // CatalogNotSupportedException rather than InvalidCatalogException.
          if (!dm.supportsCatalogsInTableDefinitions()) {
            throw new CatalogNotSupportedException("The database doesn't support catalogs; catalog '" + this.catalog
                + "' can't be used");
          }
          // The match is exact and case-sensitive, so "public" does not find "PUBLIC".
          if (!contains(dm.getCatalogs(), this.catalog)) {
            throw new InvalidCatalogException("Catalog '" + this.catalog + "' not found");
          }
        }
        if (this.schema != null) {
          if (!dm.supportsSchemasInTableDefinitions()) {
            throw new SchemaNotSupportedException("The database doesn't support schemas; schema '" + this.schema
                + "' can't be used");
          }
          // getSchemas lists the schemas of every catalog, so a schema found under another catalog
          // also passes.
          if (!contains(dm.getSchemas(), this.schema)) {
            throw new InvalidSchemaException("Schema '" + this.schema + "' not found");
          }
        }
      }
      catch (SQLException | CatalogNotSupportedException | InvalidCatalogException | SchemaNotSupportedException
          | InvalidSchemaException e) {
        // Closed here because the caller receives no connection to close.
        conn.close();
        throw e;
      }
    }
    return conn;
  }

  /**
   * Whether the first column of the result set, which is closed here, holds the name.
   */
  private static boolean contains(final ResultSet rs, final String name) throws SQLException {
    // The finally closes the result set even on the early true return.
    try {
      while (rs.next()) {
        // The first column of getCatalogs and getSchemas holds the name.
        if (name.equals(JdbcUtil.getString(rs, 1))) {
          return true;
        }
      }
      return false;
    }
    finally {
      JdbcUtil.closeDbResources(rs);
    }
  }

  public CatalogSchema getCatalogSchema() {
    // A new object each call; copies compare equal by value.
    return new CatalogSchema(this.catalog, this.schema);
  }

  public String getCatalog() {
    return this.catalog;
  }

  public String getSchema() {
    return this.schema;
  }

}
