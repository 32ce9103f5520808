/*
 * Reads a database's structure through JDBC DatabaseMetaData into a serializable in-memory model
 * of tables, views, columns, primary keys, indexes, foreign keys and, except on the path given
 * explicit table and view sets, stored procedures. Each constructor obtains or receives a
 * connection, creates the metadata handle, a version snapshot and a vendor connector, then runs
 * the read phases in a fixed order: objects, columns, primary keys, indexes, foreign keys,
 * procedures and finally per-table sorting. The connector decides what counts as a table or view,
 * which columns are identities and which types are cursors, while a DatabaseObjectFilter decides
 * which objects are kept. The metadata handle, connector and version are transient, so a
 * deserialized instance is rebound to a database with activate().
 */
package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.connectors.DatabaseConnectorFactory;
import org.welribex.tools.database.tartarus.connectors.DatabaseConnectorFactory.UnsupportedDatabaseException;
import org.welribex.tools.database.tartarus.core.JdbcColumn.AutogenerationType;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedure;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureColumn;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureReturn;
import org.welribex.tools.database.tartarus.core.sampler.ProcedureMetadataSampler;
import org.welribex.tools.database.tartarus.core.sampler.ReturnResultsSample;
import org.welribex.tools.database.tartarus.core.sampler.SamplerFactory;
import org.welribex.tools.database.tartarus.exception.CatalogNotSupportedException;
import org.welribex.tools.database.tartarus.exception.DatabaseObjectNotFoundException;
import org.welribex.tools.database.tartarus.exception.DifferentCatalogSchemaException;
import org.welribex.tools.database.tartarus.exception.InvalidCatalogException;
import org.welribex.tools.database.tartarus.exception.InvalidSchemaException;
import org.welribex.tools.database.tartarus.exception.ReaderException;
import org.welribex.tools.database.tartarus.exception.SchemaNotSupportedException;
import org.welribex.tools.database.tartarus.utils.Elapsed;
import org.welribex.tools.database.tartarus.utils.JdbcUtil;

/**
 * Instances are complete once a constructor returns. The accessors hand out the internal lists
 * themselves, so a caller that changes them changes this model.
 */
public class JdbcDatabase implements Serializable {
  private static final long serialVersionUID = 1L;

  private static Logger log = Logger.getLogger(JdbcDatabase.class);
  /**
   * Separate logger for coarse timing messages written by logm(); the class logger carries
   * per-object detail.
   */
  private static Logger logm = Logger.getLogger("tartarus-metadata-retrieval");

  /**
   * Catalog/schema the model was read against. activate() compares a new location's value to it,
   * and procedure queries are scoped to it.
   */
  private CatalogSchema defaultCatalogSchema;

  private List<JdbcTable> tables;
  /**
   * Keyed by the requested DatabaseObject that the table filter returned, not by the JdbcTable;
   * readForeignKeys resolves referenced tables through this map.
   */
  private Map<DatabaseObject, JdbcTable> tableSearch;
  private List<JdbcTable> views;
  private Map<DatabaseObject, JdbcTable> viewSearch;
  private List<JdbcProcedure> procedures;
  /**
   * Keyed by procedure name only, so a second procedure with the same name replaces the first here
   * while both stay in the procedures list.
   */
  private Map<String, JdbcProcedure> procedureSearch;
  /**
   * Transient, so it is null again after deserialization. Only the constructor taking explicit
   * sets and activate() set it to true, which makes activate() run at most once per instance.
   */
  private transient Boolean activated;

  /**
   * These three come from a live connection and are not serialized; activate() rebuilds them.
   */
  private transient DatabaseMetaData dm;
  private transient DatabaseConnectionVersion databaseConnectionVersion;
  private transient DatabaseConnector connector;

  /**
   * Time of the previous logm() call in milliseconds, null before the first call.
   */
  private transient Long lastLog = null;

  /**
   * Phase timer created at the start of each structure read and closed at its end.
   */
  private transient Elapsed elapsed = null;

//**************************************************************************
// Method 1: Constructors
//**************************************************************************

  //
  // 1.a. Simply constructors
  //

  public JdbcDatabase(final DatabaseLocation loc) throws ReaderException, SQLException, ClassNotFoundException,
      UnsupportedDatabaseException {
    // The connection comes from the location and is closed again once the read is done.
    logm("Metadata begin a1).");
    this.initialize(loc, DatabaseObjectFilter.ALPHANUMERIC_NAMES);
  }

  public JdbcDatabase(final Connection conn, final CatalogSchema cs) throws ReaderException, SQLException,
      UnsupportedDatabaseException {

    logm("Metadata begin a2).");
    // The caller's connection is used but not closed by this class; closing it stays the caller's
    // job.
    this.initialize(conn, cs, DatabaseObjectFilter.ALPHANUMERIC_NAMES);
  }

  //
  // 1.b. Constructors with a filter
  //

  public JdbcDatabase(final DatabaseLocation loc, final DatabaseObjectFilter filter) throws ReaderException,
      SQLException, UnsupportedDatabaseException {

    logm("Metadata begin b1).");
    this.initialize(loc, filter);
  }

  public JdbcDatabase(final Connection conn, final CatalogSchema cs, final DatabaseObjectFilter filter)
      throws ReaderException, SQLException, UnsupportedDatabaseException {

    logm("Metadata begin b2).");
    this.initialize(conn, cs, filter);
  }

  //
  // 1.c. Constructors with catalog/schema validation
  //

  public JdbcDatabase(final DatabaseLocation loc, final boolean validateCatalogSchema) throws ReaderException,
      SQLException, CatalogNotSupportedException, InvalidCatalogException, SchemaNotSupportedException,
      InvalidSchemaException, UnsupportedDatabaseException {

    logm("Metadata begin c1).");
    // validateCatalogSchema is passed to loc.getConnection(), which is where the catalog and
    // schema exceptions can arise.
    this.initialize(loc, validateCatalogSchema, DatabaseObjectFilter.ALPHANUMERIC_NAMES);
  }

  public JdbcDatabase(final DatabaseLocation loc, final boolean validateCatalogSchema,
      final DatabaseObjectFilter filter) throws ReaderException, SQLException, CatalogNotSupportedException,
      InvalidCatalogException, SchemaNotSupportedException, InvalidSchemaException, UnsupportedDatabaseException {

    logm("Metadata begin d1).");
    this.initialize(loc, validateCatalogSchema, filter);
  }

  public JdbcDatabase(final DatabaseLocation loc, final Set<DatabaseObject> tables, final Set<DatabaseObject> views)
      throws CatalogNotSupportedException, InvalidCatalogException, SchemaNotSupportedException, InvalidSchemaException,
      SQLException, UnsupportedDatabaseException, ReaderException, DatabaseObjectNotFoundException {

    // A freshly constructed instance always has null here, so this branch always runs during
    // construction.
    if (this.activated == null) {

      // Validation of catalog and schema is always requested on this path.
      final Connection conn = loc.getConnection(true);

      // The default catalog/schema values are applied to the objects in the
      // tables and views lists, so everything is ready to filter the database:
      for (DatabaseObject t : tables) {
        t.applyDefaultCatalogSchema(loc.getCatalogSchema());
      }
      for (DatabaseObject v : views) {
        v.applyDefaultCatalogSchema(loc.getCatalogSchema());
      }

      final CatalogSchema defaultCatalogSchema = loc.getCatalogSchema();
      try {
        // This path reads no procedures, so getProcedures() returns null for an instance built
        // this way.
        this.populateDatabaseMetadata(conn, defaultCatalogSchema, tables, views);
      }
      finally {
        // Closed even when the read throws, including when a requested object is missing.
        conn.close();
      }

      this.activated = true;
    }
  }

  /**
   * Reads only the objects named in tables and views. The two sets are wrapped as table and view
   * filters, the standard phases run, and any requested object that is absent from the database
   * aborts the read. The sets are used as given, so their entries must already carry the default
   * catalog/schema, as the calling constructor ensures.
   */
  private void populateDatabaseMetadata(final Connection conn, final CatalogSchema defaultCatalogSchema,
      final Set<DatabaseObject> tables, final Set<DatabaseObject> views) throws SQLException, UnsupportedDatabaseException,
      ReaderException, DatabaseObjectNotFoundException {
    this.dm = conn.getMetaData();
    this.databaseConnectionVersion = new DatabaseConnectionVersion(this.dm);
    this.connector = DatabaseConnectorFactory.getConnector(this.dm, defaultCatalogSchema);

    // Matching relies on DatabaseObject equality over catalog, schema and name. get() returns the
    // caller's own set element, so populateTablesAndViews can mark that element as found.
    final JdbcTableFilter tableFilter = new JdbcTableFilter() {

      @Override
      public boolean accepts(final String catalog, final String schema, final String name) {
        return tables.contains(new DatabaseObject(catalog, schema, name));
      }

      @Override
      public DatabaseObject get(final String catalog, final String schema, final String name) {
        final DatabaseObjectId id = new DatabaseObject(catalog, schema, name);
        log.debug("[tableFilter] id=" + id.renderFullName() + " total views=" + views.size() + " searching for: " + catalog + "." +
            schema + "." + name);

        // A linear scan rather than a set lookup, because the stored element itself is needed and
        // not just a yes or no.
        for (DatabaseObject o : tables) {
          log.debug("[tableFilter] o=" + o.renderFullName());
          if (id.equals(o)) {
            log.debug("[tableFilter] found!");
            return o;
          }
        }

        log.debug("[tableFilter] not found.");
        return null;
      }

      public Set<DatabaseObject> list() {
        return tables;
      }

    };

    // Same contract as tableFilter, applied to the views set.
    final JdbcTableFilter viewFilter = new JdbcTableFilter() {

      @Override
      public boolean accepts(final String catalog, final String schema, final String name) {
        return views.contains(new DatabaseObject(catalog, schema, name));
      }

      @Override
      public DatabaseObject get(final String catalog, final String schema, final String name) {
        final DatabaseObjectId id = new DatabaseObject(catalog, schema, name);

        log.debug("[viewFilter] id=" + id.renderFullName() + " total views=" + views.size());

        for (DatabaseObject o : views) {
          log.debug("[viewFilter] o=" + o.renderFullName());
          if (id.equals(o)) {
            log.debug("[viewFilter] found!");
            return o;
          }
        }

        log.debug("[viewFilter] not found.");
        return null;
      }

      public Set<DatabaseObject> list() {
        return views;
      }

    };

    log.debug("viewFilter=" + System.identityHashCode(viewFilter));

    this.defaultCatalogSchema = defaultCatalogSchema;
    // The combined filter supplies the catalog/schema combinations queried in
    // populateTablesAndViews, as well as the per-object lookups.
    final DatabaseObjectFilter filter = new DatabaseObjectFilter(tableFilter, viewFilter, this.defaultCatalogSchema);

    log.debug("init.");
    this.elapsed = new Elapsed();

    log.debug("cat.schema.solver=" + this.connector.getClass().getName());

    logm("Retrieve 3");
    // Fresh containers, so a read never appends to the results of an earlier one.
    this.tables = new ArrayList<JdbcTable>();
    this.tableSearch = new HashMap<DatabaseObject, JdbcTable>();
    this.views = new ArrayList<JdbcTable>();
    this.viewSearch = new HashMap<DatabaseObject, JdbcTable>();

    this.elapsed.startPhase("tables & views");
    logm("Retrieve 4");
    this.populateTablesAndViews(filter);
    logm("Tables retrieved.");
    this.elapsed.startPhase("columns");
    // Columns are loaded before keys and indexes, because those are built against the columns of
    // each table.
    this.readColumnsByTableView();
    this.elapsed.startPhase("PKs");
    logm("Columns retrieved.");
    this.readPrimaryKeys();
    logm("PKs retrieved.");
    this.elapsed.startPhase("Indexes");
    this.readIndexes();
    logm("Indexes retrieved.");
    this.elapsed.startPhase("FKs");
    // Foreign keys use the same filter, so a reference to a table outside the requested set is
    // dropped.
    this.readForeignKeys(filter);
    logm("FKs retrieved.");
    this.elapsed.startPhase("Sort tables");
    // Sorting runs last, after every phase has added its elements; views are not sorted here.
    for (JdbcTable t : this.tables) {
      t.sortTableElements();
    }
    logm("Tables sorted.");
    this.elapsed.close();
  }

  /**
   * Rebinds a deserialized instance to a database. Only driver metadata, version and connector are
   * refreshed, through a connection that is closed again; the structure is not read again. Once
   * activated, it does nothing.
   */
  public void activate(final DatabaseLocation loc, final boolean validateCatalogSchema) throws ReaderException,
      SQLException, CatalogNotSupportedException, InvalidCatalogException, SchemaNotSupportedException,
      InvalidSchemaException, UnsupportedDatabaseException, DifferentCatalogSchemaException {

    // Instances from constructors other than the explicit-set one also leave this null, so
    // activate() runs once on them as well.
    if (this.activated == null) {

      final CatalogSchema cs = loc.getCatalogSchema();

      // Checked before any connection is opened; a mismatch means the stored model was read
      // against a different catalog/schema.
      if (!this.defaultCatalogSchema.equals(cs)) {
        throw new DifferentCatalogSchemaException();
      }

      final Connection conn = loc.getConnection(validateCatalogSchema);
      try {
        // Only dm, the version and the connector are refreshed; tables, views and procedures stay
        // as they were deserialized.
        this.retrieveDatabaseMetadata(conn, cs);
      }
      finally {
        conn.close();
      }

      this.activated = true;
    }
  }

//**************************************************************************
// Method 2: Private initialize() methods
//**************************************************************************

  private void initialize(final DatabaseLocation loc, final DatabaseObjectFilter filter) throws SQLException,
      ReaderException, UnsupportedDatabaseException {

    log.debug("init.");

    logm("Getting JDBC connection...");
    Connection conn = null;
    try {
      conn = loc.getConnection();
      logm("JDBC connection ready.");
      // Delegates to the connection-based overload, which leaves closing to this method.
      this.initialize(conn, loc.getCatalogSchema(), filter);
    }
    finally {
      // conn stays null when getConnection() throws, so only an opened connection is closed.
      if (conn != null) {
        conn.close();
      }
    }
  }

  private void initialize(final Connection conn, final CatalogSchema cs, final DatabaseObjectFilter filter)
      throws SQLException, ReaderException, UnsupportedDatabaseException {

    // The connection is not closed here; whoever opened it closes it.
    this.retrieveStructure(conn, cs, filter);

    logm("Database structure retrieved.");
  }

  private void initialize(final DatabaseLocation loc, final boolean validateCatalogSchema,
      final DatabaseObjectFilter filter) throws SQLException, ReaderException, CatalogNotSupportedException,
      InvalidCatalogException, SchemaNotSupportedException, InvalidSchemaException, UnsupportedDatabaseException {

    log.debug("init.");

    logm("Getting JDBC connection... *** [2]");
    // Validation happens while obtaining the connection, before any metadata is read.
    final Connection conn = loc.getConnection(validateCatalogSchema);
    try {
      logm("JDBC connection gotten. [2]");
      this.retrieveStructure(conn, loc.getCatalogSchema(), filter);
      logm("Database structure retrieved. [2]");
    }
    finally {
      conn.close();
    }
  }

//**************************************************************************
// Method 3: Metadata retrieval methods
//**************************************************************************

  private void retrieveDatabaseMetadata(final Connection conn, final CatalogSchema cs) throws SQLException,
      UnsupportedDatabaseException {

    // Shared by the structure read and activate(). The connector is chosen from the driver
    // metadata together with the catalog/schema.
    this.dm = conn.getMetaData();
    this.databaseConnectionVersion = new DatabaseConnectionVersion(this.dm);

    this.connector = DatabaseConnectorFactory.getConnector(this.dm, cs);
  }

  /**
   * Full read of a database: driver metadata first, then objects through the narrowed filter, then
   * columns, keys, indexes, foreign keys and procedures, and finally sorting. Each phase works on
   * the lists filled by the earlier ones, so the order must be kept.
   */
  private void retrieveStructure(final Connection conn, final CatalogSchema cs, final DatabaseObjectFilter filter)
      throws SQLException, ReaderException, UnsupportedDatabaseException {

    log.debug("init.");
    this.elapsed = new Elapsed();

    logm("Retrieve 1");
    this.retrieveDatabaseMetadata(conn, cs);
    this.elapsed.startPhase("getMetadata()");
    // Set before readProcedures(), which scopes its queries to this value.
    this.defaultCatalogSchema = cs;

    log.debug("cat.schema.solver=" + this.connector.getClass().getName());

    logm("Retrieve 2");
    log.debug("ProductName=" + this.dm.getDatabaseProductName());
    log.debug("CatalogTerm=" + this.dm.getCatalogTerm());
    log.debug("SchemaTerm=" + this.dm.getSchemaTerm());

    this.elapsed.startPhase("showCatalogsAndSchemas");
    // Only logs the available catalogs and schemas; nothing is stored.
    this.showCatalogsAndSchemas(this.dm);

    logm("Retrieve 3");
    this.tables = new ArrayList<JdbcTable>();
    this.tableSearch = new HashMap<DatabaseObject, JdbcTable>();
    this.views = new ArrayList<JdbcTable>();
    this.viewSearch = new HashMap<DatabaseObject, JdbcTable>();

    this.elapsed.startPhase("tables");
    logm("Retrieve 4");
    // The narrowed filter is used both to select objects and to filter foreign keys, so the two
    // agree on which tables exist.
    final DatabaseObjectFilter narrowed = filter.withDefaultCatalogSchema(cs);
    this.readTablesAndViews(narrowed);
    logm("Tables retrieved.");
    this.elapsed.startPhase("columns");
    this.readColumnsByTableView();
    this.elapsed.startPhase("PKs");
    logm("Columns retrieved.");
    this.readPrimaryKeys();
    logm("PKs retrieved.");
    this.elapsed.startPhase("Indexes");
    this.readIndexes();
    logm("Indexes retrieved.");
    this.elapsed.startPhase("FKs");
    this.readForeignKeys(narrowed);
    logm("FKs retrieved.");
    this.elapsed.startPhase("Procedures");
    this.readProcedures();
    logm("Procedures retrieved.");
    this.elapsed.startPhase("Sort tables");
    for (JdbcTable t : this.tables) {
      t.sortTableElements();
    }
    logm("Tables sorted.");
    this.elapsed.close();
  }

  /**
   * Calls getTables once per catalog/schema combination, with no name or type restriction. Columns
   * 1 to 4 are TABLE_CAT, TABLE_SCHEM, TABLE_NAME and TABLE_TYPE. The connector classifies each
   * row, checking for a view first, and rows that are neither a view nor a table are skipped. Kept
   * objects are indexed under the filter's own DatabaseObject.
   */
  private void readTablesAndViews(final DatabaseObjectFilter filter) throws SQLException {
    log.debug("init.");

    ResultSet rs = null;
    for (CatalogSchema cs : filter.getCatalogSchemaCombinations()) {
      try {
        log.debug("catalog=" + cs.getCatalog() + " schema=" + cs.getSchema());
        // rs is reassigned for each combination and closed in the finally block of that same
        // iteration.
        rs = this.dm.getTables(cs.getCatalog(), cs.getSchema(), null, null);
        while (rs.next()) {
          JdbcTable t = new JdbcTable();
          t.setCatalog(JdbcUtil.getString(rs, 1));
          t.setSchema(JdbcUtil.getString(rs, 2));
          t.setName(JdbcUtil.getString(rs, 3));
          t.setType(JdbcUtil.getString(rs, 4));

          log.debug("Table/View " + t.getType() + " " + t.getName() + " -> isView=" + this.connector.isView(t) +
              " isTable=" + this.connector.isTable(t));
          if (this.connector.isView(t)) {
            final DatabaseObject o = filter.getViewFilter().get(t.getCatalog(), t.getSchema(), t.getName());
            if (o != null) {
              this.views.add(t);
              this.viewSearch.put(o, t);
            }
          }
          else {
            if (this.connector.isTable(t)) {
              // table
              log.debug("reading table " + t.getCatalog() + "/" + t.getSchema() + ": " + t.getName());
              final DatabaseObject o = filter.getTableFilter().get(t.getCatalog(), t.getSchema(), t.getName());
              if (o != null) {
                this.tables.add(t);
                this.tableSearch.put(o, t);
              }
            }
          }
        }
      }
      finally {
        JdbcUtil.closeDbResources(rs);
      }
    }
  }

  /**
   * Works like readTablesAndViews, but each matched requested object receives its JdbcTable
   * through setObject(), and afterwards every requested object must have one. Example: requesting
   * tables A and B when only A exists throws DatabaseObjectNotFoundException for B, once all
   * combinations have been scanned.
   */
  private void populateTablesAndViews(final DatabaseObjectFilter filter) throws SQLException, DatabaseObjectNotFoundException {

    ResultSet rs = null;

    // Ensure that all o's are null:
    for (DatabaseObject o : filter.getTableFilter().list()) {
      // Clearing first means a mark left over from an earlier read cannot hide a missing object.
      o.setObject(null);
    }
    for (DatabaseObject o : filter.getViewFilter().list()) {
      o.setObject(null);
    }


    for (CatalogSchema cs : filter.getCatalogSchemaCombinations()) {
      log.debug(">>> Catalog/Schema combination: " + cs.getCatalog() + "/" + cs.getSchema());
      try {
        rs = this.dm.getTables(cs.getCatalog(), cs.getSchema(), null, null);
        while (rs.next()) {
          JdbcTable t = new JdbcTable();
          t.setCatalog(JdbcUtil.getString(rs, 1));
          t.setSchema(JdbcUtil.getString(rs, 2));
          t.setName(JdbcUtil.getString(rs, 3));
          t.setType(JdbcUtil.getString(rs, 4));
          log.debug(" + object: " + t.getCatalog() + "." + t.getSchema() + "." + t.getName() + " [" + t.getType() + "]");
          if (this.connector.isView(t)) {
            log.debug("searching in viewFilter=" + System.identityHashCode(filter.getViewFilter()));
            final DatabaseObject o = filter.getViewFilter().get(t.getCatalog(), t.getSchema(), t.getName());
            log.debug(" ... [VIEW] o=" + o);
            if (o != null) {
              o.setObject(t);
              this.views.add(t);
              this.viewSearch.put(o, t);
            }
          }
          else {
            if (this.connector.isTable(t)) {
              // table
              final DatabaseObject o = filter.getTableFilter().get(t.getCatalog(), t.getSchema(), t.getName());
              log.debug(" ... [TABLE] o=" + o);
              if (o != null) {
                o.setObject(t);
                this.tables.add(t);
                this.tableSearch.put(o, t);
              }
            }
          }
        }
      }
      finally {
        JdbcUtil.closeDbResources(rs);
      }
      log.debug(">>> end of Catalog/Schema");
    }

    // Final check: every requested object must have been found:
    for (DatabaseObject o : filter.getTableFilter().list()) {
      if (o.getObject() == null) {
        throw new DatabaseObjectNotFoundException("Table " + o.renderFullName() + " not found");
      }
    }
    // Tables are checked first, so when both a table and a view are missing, the table is the one
    // reported.
    for (DatabaseObject o : filter.getViewFilter().list()) {
      if (o.getObject() == null) {
        throw new DatabaseObjectNotFoundException("View " + o.renderFullName() + " not found");
      }
    }
  }

  private void readTableTypes(final DatabaseObjectFilter filter) throws SQLException {
    log.debug("init.");

    ResultSet rs = null;
    try {
      rs = this.dm.getTableTypes();
      while (rs.next()) {
        log.debug(">>> Table type '" + rs.getString(1) + "'.");
      }
    }
    finally {
      JdbcUtil.closeDbResources(rs);
    }
  }

  /**
   * Loads columns for both tables and views with one getColumns call per object, and links each
   * column back to its owner.
   */
  private void readColumnsByTableView() throws SQLException {
    for (JdbcTable t : this.tables) {
      ResultSet rs = null;
      try {
        rs = this.dm.getColumns(t.getCatalog(), t.getSchema(), t.getName(), null);
        while (rs.next()) {
          JdbcColumn col = this.retrieveColumn(rs, t.getName());
          col.setTable(t);
          t.addColumn(col);
        }
      }
      finally {
        JdbcUtil.closeDbResources(rs);
      }
    }

    for (JdbcTable v : this.views) {
      ResultSet rs = null;
      try {
        rs = this.dm.getColumns(v.getCatalog(), v.getSchema(), v.getName(), null);
        while (rs.next()) {
          JdbcColumn col = this.retrieveColumn(rs, v.getName());
          col.setTable(v);
          v.addColumn(col);
        }
      }
      finally {
        JdbcUtil.closeDbResources(rs);
      }
    }
  }

  /**
   * Builds a column from one getColumns row, where 4 is COLUMN_NAME, 5 DATA_TYPE, 6 TYPE_NAME, 7
   * COLUMN_SIZE, 9 DECIMAL_DIGITS, 11 NULLABLE, 13 COLUMN_DEF, 17 ORDINAL_POSITION and 18
   * IS_NULLABLE. The connector is asked about identity columns by table name and column name only.
   */
  public JdbcColumn retrieveColumn(final ResultSet rs, final String tableName) throws SQLException {
    JdbcColumn col = new JdbcColumn();
    col.setName(JdbcUtil.getString(rs, 4));
    log.debug("col: " + tableName + "." + col.getName());
    col.setDataType(JdbcUtil.getInt(rs, 5));
    log.debug("dataType " + col.getDataType());
    col.setTypeName(JdbcUtil.getString(rs, 6));
    log.debug("typeName " + col.getTypeName());
    col.setColumnSize(JdbcUtil.getIntObj(rs, 7));
    final Integer dec = JdbcUtil.getIntObj(rs, 9);
    log.debug("dec=" + dec);
    col.setDecimalDigits(JdbcUtil.getIntObj(rs, 9));
    col.setNullable(JdbcUtil.getInt(rs, 11));
    String defValue = JdbcUtil.getString(rs, 13);
    // Surrounding whitespace from the driver is trimmed; a null default stays null.
    if (defValue != null) {
      defValue = defValue.trim();
    }
    col.setColumnDef(defValue);
    col.setOrdinalPosition(JdbcUtil.getInt(rs, 17));
    col.setIsNullable(JdbcUtil.getString(rs, 18));

    // now retrieve the AutogenerationType, if any:
    final AutogenerationType identityType = this.connector.getIdentityType(tableName, col.getName());
    // Precedence: an identity type from the connector wins. Otherwise any default value makes the
    // column DEFAULT_CONSTRAINT, and no default means no autogeneration. Example: a column with
    // default 0 and no identity type becomes DEFAULT_CONSTRAINT.
    if (identityType != null) {
      // IDENTITY column:
      col.setAutogenerationType(identityType);
    }
    else {
      // DEFAULT CONSTRAINT:
      if (col.getColumnDef() == null) {
        col.setAutogenerationType(null);
      }
      else {
        col.setAutogenerationType(AutogenerationType.DEFAULT_CONSTRAINT);
      }
    }

    return col;
  }

  /**
   * Makes one getPrimaryKeys call per table, and views get no key. Columns 4, 5 and 6 are
   * COLUMN_NAME, KEY_SEQ and PK_NAME, and each row adds one column at its KEY_SEQ position.
   */
  private void readPrimaryKeys() throws SQLException, ReaderException {
    for (Iterator<JdbcTable> it = this.tables.iterator(); it.hasNext();) {
      JdbcTable t = it.next();
      JdbcKey key = new JdbcKey();
      boolean hasPk = false;
      ResultSet rs = null;
      try {
        rs = this.dm.getPrimaryKeys(t.getCatalog(), t.getSchema(), t.getName());
        while (rs.next()) {
          hasPk = true;
          final String columnName = JdbcUtil.standarizeIdentifier(JdbcUtil.getString(rs, 4));
          final int seq = JdbcUtil.getInt(rs, 5);
          final JdbcKeyColumn kc = new JdbcKeyColumn(seq, columnName, t, true);
          // Set on every row. All rows of one key carry the same name, so the last write stands.
          key.setName(JdbcUtil.getString(rs, 6));
          key.addKeyColumn(kc);
        }
      }
      finally {
        JdbcUtil.closeDbResources(rs);
      }
      // Flushed even when no row came back; in that case the key is discarded and the table's pk
      // is set to null.
      key.flushReadColumns();
      if (hasPk) {
        t.setPk(key);
      }
      else {
        t.setPk(null);
      }
    }
  }

  /**
   * Calls getIndexInfo per table with unique=false, which lists all indexes, and approximate=true.
   * Rows are grouped by index name, and an index that touches a column unknown to the table is
   * left out.
   */
  private void readIndexes() throws SQLException, ReaderException {
    ResultSet rs = null;
    try {
      for (JdbcTable t : this.tables) {
        log.debug("readIndexes " + t.getName());
        boolean include = true;
        try {
          rs = this.dm.getIndexInfo(t.getCatalog(), t.getSchema(), t.getName(), false, true);
          // indexes that can't be retrieved are skipped.
        }
        catch (SQLException e) {
          include = false;
        }

        if (include) {
          Map<String, JdbcKey> indexes = new HashMap<String, JdbcKey>();
          while (rs.next()) {
            // getIndexInfo column order is TABLE_CAT, TABLE_SCHEM, TABLE_NAME, NON_UNIQUE,
            // INDEX_QUALIFIER, INDEX_NAME, TYPE, ORDINAL_POSITION, COLUMN_NAME, ASC_OR_DESC,
            // CARDINALITY, PAGES, FILTER_CONDITION. The unused values are read only to advance
            // col.
            int col = 1;
            JdbcUtil.getString(rs, col++);
            JdbcUtil.getString(rs, col++);
            JdbcUtil.getString(rs, col++);

            final boolean unique = this.getUnique(rs, col++);
            JdbcUtil.getString(rs, col++);
            final String idxName = JdbcUtil.getString(rs, col++);
            JdbcUtil.getShortObj(rs, col++);
            final Short pos = JdbcUtil.getShortObj(rs, col++);
            final String columnName = JdbcUtil.getString(rs, col++);
            final String ascOrDesc = JdbcUtil.getString(rs, col++);
            JdbcUtil.getIntObj(rs, col++);
            JdbcUtil.getIntObj(rs, col++);
            JdbcUtil.getString(rs, col++);

            // Rows without an index name, such as table statistics rows, are ignored.
            if (idxName != null) {
              JdbcKey idx = indexes.get(idxName);
              if (idx == null) {
                idx = new JdbcKey(unique);
                idx.setName(idxName);
                indexes.put(idxName, idx);
              }
              // Only an explicit "D" means descending; "A" and null both give ascending.
              final boolean asc = !"D".equals(ascOrDesc);
              try {
                final JdbcKeyColumn kc = new JdbcKeyColumn(pos, columnName, t, asc);
                idx.addKeyColumn(kc);
              }
              catch (ReaderException e) {
                // This column couldn't be found in table metadata: this means
                // that this index not only contains user-defined columns, but
                // also contains one or more pseudo columns
                idx.setIncludesPseudoColumns();
              }
            }
          }

          for (String idxName : indexes.keySet()) {
            JdbcKey idx = indexes.get(idxName);
            idx.flushReadColumns();
            // Indexes flagged for pseudo columns are dropped, and uniqueness decides which table
            // list receives each of the rest.
            if (!idx.getIncludesPseudoColumns()) {
              if (idx.isUnique()) {
                t.addUniqueIndex(idx);
              }
              else {
                t.addNonUniqueIndex(idx);
              }
            }
          }
          JdbcUtil.closeDbResources(rs);
        } // if INCLUDE
      }
    }
    finally {
      JdbcUtil.closeDbResources(rs);
    }
  }

  /**
   * Interprets NON_UNIQUE: integer 0 means unique, while any other number or null means
   * non-unique. When reading it as an integer throws, the string form is used instead, where only
   * "t" means non-unique; "f" and null both give unique.
   */
  private boolean getUnique(final ResultSet rs, final int col) throws SQLException {
    try {
      final Integer nonUnique = JdbcUtil.getIntObj(rs, col);
      return new Integer(0).equals(nonUnique);
    }
    catch (SQLException e) {
      // some databases return a String value instead of an Integer
      final String nonUnique = JdbcUtil.getString(rs, col);
      // a 't' means the index is non-unique
      return !"t".equals(nonUnique);
    }
  }

  /**
   * Makes one getImportedKeys call per table and drops rows whose referenced table the filter
   * rejects. Accepted rows are grouped by FkId and collect column pairs by KEY_SEQ. Each finished
   * key is added to the local table as imported and, once reversed, to the referenced table as
   * exported.
   */
  private void readForeignKeys(final DatabaseObjectFilter filter) throws SQLException, ReaderException {
    log.debug(">>> readOldForeignKeys");

    for (JdbcTable loTable : this.tables) {
      this.elapsed.startPhase("table " + loTable);
      ResultSet rs = null;
      try {
        log.debug("FKs for table " + loTable.getName());
        rs = this.dm.getImportedKeys(loTable.getCatalog(), loTable.getSchema(), loTable.getName());

        Map<String, JdbcForeignKey> importedFks = new HashMap<String, JdbcForeignKey>();

        while (rs.next()) {
          final String reCatalog = JdbcUtil.getString(rs, 1); // *PKTABLE_CAT
          final String reSchema = JdbcUtil.getString(rs, 2); // *PKTABLE_SCHEM
          final String reTableName = JdbcUtil.getString(rs, 3); // *PKTABLE_NAME

          // The filter returns the requested object, which is also the key into tableSearch used
          // below.
          final DatabaseObjectId ro = filter.getTableFilter().get(reCatalog, reSchema, reTableName);
          log.debug(" + fk -> " + reCatalog + "." + reSchema + "." + reTableName + " --- o=" + ro);
          if (ro != null) {
            final String reColumnName = JdbcUtil.getString(rs, 4); // * PKCOLUMN_NAME
            final String loColumnName = JdbcUtil.getString(rs, 8); // * FKCOLUMN_NAME
            final String foreignKeyName = JdbcUtil.getString(rs, 12); // * FK_NAME
            final int seq = JdbcUtil.getInt(rs, 9); // * KEY_SEQ
            final Short updateRule = JdbcUtil.getShortObj(rs, 10); // UPDATE_RULE
            final Short deleteRule = JdbcUtil.getShortObj(rs, 11); // DELETE_RULE
            final Short deferrability = JdbcUtil.getShortObj(rs, 14); // DEFERRABILITY

            log.debug("   - [accepted] ForeignKeyName=" + foreignKeyName + "(seq=" + seq + ") reTable=" + reTableName + " reColumn=" +
                reColumnName + " loTable=" + loTable.getName() + " loColumn=" + loColumnName + " foreignKeyName=" +
                foreignKeyName);

            // Grouping keeps multi-column keys together. Example: two rows of constraint FK_X with
            // KEY_SEQ 1 and 2 end up in one JdbcForeignKey holding two column pairs.
            final FkId fkId = new FkId(loTable.getName(), reTableName, foreignKeyName);

            JdbcForeignKey importedFk = importedFks.get(fkId.toString());
            if (importedFk == null) {
              JdbcTable reTable = this.tableSearch.get(ro);
              importedFk = new JdbcForeignKey(foreignKeyName, loTable, reTable, updateRule, deleteRule, deferrability);
              importedFks.put(fkId.toString(), importedFk);
            }

            importedFk.addKeyColumns(seq, loColumnName, true, reColumnName, true);
          }
        }

        for (String fkId : importedFks.keySet()) {
          final JdbcForeignKey importedFk = importedFks.get(fkId);
          // Columns are flushed before the key is attached, and the exported copy is made by
          // reverse() after that.
          importedFk.flushKeyColumns();
          loTable.addImportedFk(importedFk);
          final JdbcTable reTable = importedFk.getRemoteTable();
          final JdbcForeignKey exportedFk = importedFk.reverse();
          reTable.addExportedFk(exportedFk);
        }
        log.debug("loTable.getFks().size()=" + loTable.getImportedFks().size());
      }
      finally {
        JdbcUtil.closeDbResources(rs);
      }
    }
    this.elapsed.startPhase("FKs read");
  }

  /**
   * Reads procedures of the default catalog/schema only. Columns 3, 8 and, from JDBC 4 on, 9 are
   * PROCEDURE_NAME, PROCEDURE_TYPE and SPECIFIC_NAME. Each procedure's details are read while this
   * result set is still open.
   */
  private void readProcedures() throws SQLException {
    this.procedures = new ArrayList<JdbcProcedure>();
    this.procedureSearch = new HashMap<String, JdbcProcedure>();
    ResultSet rs = null;
    try {
      rs = this.dm.getProcedures(this.defaultCatalogSchema.getCatalog(), this.defaultCatalogSchema.getSchema(), null);
      // A result set the driver has already closed yields empty lists instead of an error.
      if (!rs.isClosed()) {

        while (rs.next()) {
          final String name = JdbcUtil.getString(rs, 3);
          final short type = JdbcUtil.getShort(rs, 8);
          String specificName = null;
          // Before JDBC 4 the specific name stays null.
          if (this.dm.getJDBCMajorVersion() >= 4) {
            specificName = JdbcUtil.getString(rs, 9);
          }
          JdbcProcedure proc = this.readProcedureDetails(name, type, specificName);
          this.procedures.add(proc);
          this.procedureSearch.put(name, proc);
        }
      }
    }
    catch (SQLException e) {
      // A driver error whose message carries this code ends the read quietly. Procedures read so
      // far are kept, and the finally block still closes rs.
      if (e.getMessage() != null && e.getMessage().contains("ERRORCODE=-4470")) {
        // this driver error is tolerated: no further procedures are read
        return;
      }

      throw e;
    }
    finally {
      JdbcUtil.closeDbResources(rs);
    }
  }

  /**
   * Splits the procedure's columns into parameters, a single return value and result-set columns,
   * lets the connector adjust the return value, then asks a sampler for sample result metadata
   * before building the procedure.
   */
  private JdbcProcedure readProcedureDetails(final String procedureName, final short procedureType,
      final String procedureSpecificName) throws SQLException {
    log.debug("*** Reading colums of procedure '" + procedureName + "' (procedureType=" + procedureType + ") ...");

    List<JdbcProcedureColumn> parameters = new ArrayList<JdbcProcedureColumn>();
    JdbcProcedureReturn returnValue = null;
    List<JdbcProcedureColumn> resultSetColumns = new ArrayList<JdbcProcedureColumn>();

    ResultSet rs = null;
    try {
      // Columns are matched by procedure name in the read's catalog and schema.
      rs = this.dm.getProcedureColumns(this.defaultCatalogSchema.getCatalog(), this.defaultCatalogSchema.getSchema(),
          procedureName, null);
      // Fallback ordinal, used only before JDBC 4, where no ORDINAL_POSITION column exists; it
      // numbers rows 1, 2, 3 in result order.
      int pos = 1;
      while (rs.next()) {
        String name = null;
        short type = -1;
        int dataType = -1;
        String typeName = null;
        Integer precision = null;
        Short scale = null;
        short nullable = -1;
        int ordinalPosition = -1;
        String isNullable = null;
        // JDBC 4 adds ORDINAL_POSITION (18) and IS_NULLABLE (19); without them isNullable stays
        // null.
        if (this.dm.getJDBCMajorVersion() >= 4) {
          name = JdbcUtil.getString(rs, 4);
          type = JdbcUtil.getShort(rs, 5);
          dataType = JdbcUtil.getInt(rs, 6);
          typeName = JdbcUtil.getString(rs, 7);
          precision = JdbcUtil.getIntObj(rs, 8);
          scale = JdbcUtil.getShortObj(rs, 10);
          nullable = JdbcUtil.getShort(rs, 12);
          ordinalPosition = JdbcUtil.getInt(rs, 18);
          isNullable = JdbcUtil.getString(rs, 19);
        }
        else {
          name = JdbcUtil.getString(rs, 4);
          type = JdbcUtil.getShort(rs, 5);
          dataType = JdbcUtil.getInt(rs, 6);
          typeName = JdbcUtil.getString(rs, 7);
          precision = JdbcUtil.getIntObj(rs, 8);
          scale = JdbcUtil.getShortObj(rs, 10);
          nullable = JdbcUtil.getShort(rs, 12);
          ordinalPosition = pos++;
        }

        log.trace("name=" + name);
        log.trace("type=" + type);
        log.trace("dataType=" + dataType);
        log.trace("typeName=" + typeName);
        log.trace("precision=" + precision);
        log.trace("scale=" + scale);
        log.trace("nullable=" + nullable);
        log.trace("ordinalPosition=" + ordinalPosition);
        log.trace("isNUllable=" + isNullable);

        // Cursor detection is delegated to the connector, based on type, precision and scale.
        final boolean isCursor = this.connector.isCursor(dataType, typeName, precision, scale);

        JdbcProcedureColumn col = new JdbcProcedureColumn(
            name, type, dataType, typeName, precision, scale, nullable, ordinalPosition, isNullable, isCursor);

        if (col.isParameter()) {
          parameters.add(col);
        }
        else {
          // When more than one row is a return value, the last one read is kept.
          if (col.isReturnValue()) {
            returnValue = new JdbcProcedureReturn(
                name, type, dataType, typeName, precision, scale, nullable, ordinalPosition, isNullable, isCursor);
          }
          else {
            if (col.isResultSetColumn()) {
              resultSetColumns.add(col);
            } // any other column type is ignored
          }
        }
      }

      // The connector may replace the return value or derive it from the parameters, and the
      // result can be null.
      returnValue = this.connector.processReturnValue(parameters, returnValue);

      log.debug("returnValue=" + returnValue);

      final ProcedureMetadataSampler sampler = SamplerFactory.getSampler(this.connector, returnValue);
      final ReturnResultsSample sample =
          sampler.getSampleResultsMetadata(this.dm, procedureName, procedureType, parameters, returnValue);

      // The sample return is attached only when the return value is a cursor and the sampler
      // produced one.
      if (returnValue != null && returnValue.isCursor() && sample.getSampleReturn() != null) {
        returnValue.enumerateReturnSet(sample.getSampleReturn());
      }

      // FINAL COMPOSITION OF THE PROCEDURE
      return new JdbcProcedure(procedureName, procedureType, procedureSpecificName,
          parameters, returnValue, resultSetColumns, sample.getSampleResults());
    }
    finally {
      JdbcUtil.closeDbResources(rs);
    }
  }

//**************************************************************************
// Method 4: Public accessor and service methods
//**************************************************************************

  public List<JdbcTable> getTables() {
    // Returns the internal list, not a copy.
    return this.tables;
  }

  public List<JdbcTable> getViews() {
    return this.views;
  }

  public List<JdbcProcedure> getProcedures() {
    // Null when the instance was built from explicit table and view sets.
    return this.procedures;
  }

  public DatabaseConnector getCatalogSchemaAdapter() {
    // The connector chosen when metadata was last retrieved; it is null after deserialization
    // until activate() runs.
    return this.connector;
  }

  public DatabaseConnectionVersion getDatabaseConnectionVersion() {
    return this.databaseConnectionVersion;
  }

//**************************************************************************
// Method 5: Private miscellaneous service methods
//**************************************************************************

  private void showCatalogsAndSchemas(final DatabaseMetaData dm) throws SQLException {

    log.debug("init.");

    ResultSet rs = null;

    // Output goes only to the debug log.
    rs = dm.getCatalogs();
    log.debug("--- Catalog list ---");
    while (rs.next()) {
      log.debug("-> catalog " + JdbcUtil.getString(rs, 1));
    }
    JdbcUtil.closeDbResources(rs);
    log.debug("--- end of catalogs ---");


    rs = dm.getSchemas();
    log.debug("--- Schema list ---");
    while (rs.next()) {
      log.debug("-> schema " + JdbcUtil.getString(rs, 1));
    }
    JdbcUtil.closeDbResources(rs);
    log.debug("--- end of schemas ---");
  }

  /**
   * Logs msg with the milliseconds since the previous logm call on this instance, and the first
   * call reports 0. Example: calls at 1000 ms and 1250 ms log "0" and then "250".
   */
  private void logm(final String msg) {
    final long now = System.currentTimeMillis();
    String elapsed;
    if (this.lastLog == null) {
      elapsed = "0";
    }
    else {
      elapsed = "" + (now - this.lastLog);
    }
    this.lastLog = now;
    logm.debug("/// ***** " + elapsed + " ms ***** /// - " + msg);
  }

//**************************************************************************
// Method 6: Inner classes
//**************************************************************************

  public static class DatabaseConnectionVersion implements Serializable {
    private static final long serialVersionUID = 1L;

    // Database
    private String databaseProductName;
    private Integer databaseMajorVersion;
    private Integer databaseMinorVersion;
    private String databaseProductVersion;

    // JDBC Driver
    private String driverName;
    private Integer driverMajorVersion;
    private Integer driverMinorVersion;
    private String driverVersion;

    // JDBC Specification
    private Integer JDBCMajorVersion;
    private Integer JDBCMinorVersion;

    /**
     * Placeholder rendered for any value the driver did not provide.
     */
    private static final String UNSUPPORTED = "<unsupported>";

    /**
     * Each metadata call is guarded on its own, so a RuntimeException leaves only that one field
     * null. An SQLException still propagates out of the constructor.
     */
    public DatabaseConnectionVersion(final DatabaseMetaData dm) throws SQLException {
      try {
        this.databaseProductName = dm.getDatabaseProductName();
      }
      catch (RuntimeException e) {
        this.databaseProductName = null;
      }
      try {
        this.databaseMajorVersion = dm.getDatabaseMajorVersion();
      }
      catch (RuntimeException e) {
        this.databaseMajorVersion = null;
      }
      try {
        this.databaseMinorVersion = dm.getDatabaseMinorVersion();
      }
      catch (RuntimeException e) {
        this.databaseMinorVersion = null;
      }
      try {
        this.databaseProductVersion = dm.getDatabaseProductVersion();
      }
      catch (RuntimeException e) {
        this.databaseProductVersion = null;
      }
      try {
        this.driverName = dm.getDriverName();
      }
      catch (RuntimeException e) {
        this.driverName = null;
      }
      try {
        this.driverMajorVersion = dm.getDriverMajorVersion();
      }
      catch (RuntimeException e) {
        this.driverMajorVersion = null;
      }
      try {
        this.driverMinorVersion = dm.getDriverMinorVersion();
      }
      catch (RuntimeException e) {
        this.driverMinorVersion = null;
      }
      try {
        this.driverVersion = dm.getDriverVersion();
      }
      catch (RuntimeException e) {
        this.driverVersion = null;
      }
      try {
        this.JDBCMajorVersion = dm.getJDBCMajorVersion();
      }
      catch (RuntimeException e) {
        this.JDBCMajorVersion = null;
      }
      try {
        this.JDBCMinorVersion = dm.getJDBCMinorVersion();
      }
      catch (RuntimeException e) {
        this.JDBCMinorVersion = null;
      }
    }

    public String renderDatabaseName() {
      String name = this.databaseProductName == null ? UNSUPPORTED : this.databaseProductName;
      String simpleVersion = this.renderSimpleVersion(this.databaseMajorVersion, this.databaseMinorVersion);
      String fullVersion = this.databaseProductVersion == null ? UNSUPPORTED : this.databaseProductVersion;
      // Format is "name - version major.minor (full)", and any missing part renders as the
      // placeholder.
      return name + " - version " + simpleVersion + " (" + fullVersion + ")";
    }

    public String renderJDBCDriverName() {
      String name = this.driverName == null ? UNSUPPORTED : this.driverName;
      String simpleVersion = this.renderSimpleVersion(this.driverMajorVersion, this.driverMinorVersion);
      String fullVersion = this.driverVersion == null ? UNSUPPORTED : this.driverVersion;
      return name + " - version " + simpleVersion + " (" + fullVersion + ")";
    }

    public String renderJDBCSpecification() {
      // Only the major.minor pair of the JDBC specification, with no name or full version.
      return this.renderSimpleVersion(this.JDBCMajorVersion, this.JDBCMinorVersion);
    }

    private String renderSimpleVersion(final Integer major, final Integer minor) {
      // Examples: 12 and 1 give "12.1", 12 and null give "12.<unsupported>", and null with null
      // gives "<unsupported>" alone.
      if (major == null) {
        return minor == null ? UNSUPPORTED : UNSUPPORTED + "." + minor;
      }
      else {
        return minor == null ? major + "." + UNSUPPORTED : major + "." + minor;
      }
    }

    public String getDatabaseProductName() {
      return this.databaseProductName;
    }

    public Integer getDatabaseMajorVersion() {
      return this.databaseMajorVersion;
    }

    public Integer getDatabaseMinorVersion() {
      return this.databaseMinorVersion;
    }

    public String getDatabaseProductVersion() {
      return this.databaseProductVersion;
    }

    public String getDriverName() {
      return this.driverName;
    }

    public Integer getDriverMajorVersion() {
      return this.driverMajorVersion;
    }

    public Integer getDriverMinorVersion() {
      return this.driverMinorVersion;
    }

    public String getDriverVersion() {
      return this.driverVersion;
    }

    public Integer getJDBCMajorVersion() {
      return this.JDBCMajorVersion;
    }

    public Integer getJDBCMinorVersion() {
      return this.JDBCMinorVersion;
    }

  }

}
