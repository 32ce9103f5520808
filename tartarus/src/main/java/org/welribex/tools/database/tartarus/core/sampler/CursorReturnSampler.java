/*
 * Learns the shape of a cursor that a procedure returns by really calling it. The call string puts
 * the return value at placeholder 1 and gives each parameter one placeholder after it. IN and
 * INOUT parameters are bound to SQL NULL, and OUT and INOUT ones are registered. Then the columns
 * of every result set are read, and finally the columns of the cursor. Auto-commit is switched off
 * for the call and restored afterwards, after a rollback.
 */
package org.welribex.tools.database.tartarus.core.sampler;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureColumn;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureReturn;

/**
 * Samples a procedure that returns a cursor: calls it with null arguments in a transaction that
 * is rolled back, never committed, and reads the columns of the cursor and of any result sets.
 */
public class CursorReturnSampler implements ProcedureMetadataSampler {

  private final DatabaseConnector connector;

  public CursorReturnSampler(final DatabaseConnector connector) {
    this.connector = connector;
  }

  @Override
  public ReturnResultsSample getSampleResultsMetadata(final DatabaseMetaData dm, final String procedureName,
      final short procedureType, final List<JdbcProcedureColumn> parameters, final JdbcProcedureReturn returnValue)
      throws SQLException {
    final Connection conn = dm.getConnection();
    final boolean autoCommit = conn.getAutoCommit();
    conn.setAutoCommit(false);
    // For a procedure p with two parameters this builds {? = call p(?, ?)}; with none it builds {?
    // = call p()}.
    final StringBuilder sql = new StringBuilder("{? = call " + procedureName + "(");
    for (int i = 0; i < parameters.size(); i++) {
      sql.append(i == 0 ? "?" : ", ?");
    }
    try (CallableStatement cs = conn.prepareCall(sql.append(")}").toString())) {
      cs.registerOutParameter(1, returnValue.getDataType());
      // Starts at 2 because placeholder 1 is the return value; the index moves on for every
      // parameter, so the list must be in call order.
      int index = 2;
      for (JdbcProcedureColumn p : parameters) {
        if (p.getType() != DatabaseMetaData.procedureColumnOut) {
          cs.setNull(index, p.getDataType());
        }
        if (p.getType() != DatabaseMetaData.procedureColumnIn) {
          cs.registerOutParameter(index, p.getDataType());
        }
        index++;
      }
      final List<List<JdbcProcedureColumn>> results = new ArrayList<List<JdbcProcedureColumn>>();
      boolean isResultSet = cs.execute();
      // JDBC marks the end of the results by having no result set and an update count of -1;
      // update counts themselves are skipped.
      while (isResultSet || cs.getUpdateCount() != -1) {
        if (isResultSet) {
          try (ResultSet rs = cs.getResultSet()) {
            results.add(this.columns(rs.getMetaData()));
          }
        }
        isResultSet = cs.getMoreResults();
      }
      try (ResultSet cursor = (ResultSet) cs.getObject(1)) {
        return new ReturnResultsSample(this.columns(cursor.getMetaData()), results);
      }
    }
    finally {
      // Rolls back before restoring auto-commit, because turning auto-commit back on commits the
      // open transaction.
      conn.rollback();
      conn.setAutoCommit(autoCommit);
    }
  }

  /**
   * Each column becomes a result-set column whose ordinal is its 1-based index; the connector
   * flags columns that are themselves cursors.
   */
  private List<JdbcProcedureColumn> columns(final ResultSetMetaData md) throws SQLException {
    final List<JdbcProcedureColumn> columns = new ArrayList<JdbcProcedureColumn>();
    for (int i = 1; i <= md.getColumnCount(); i++) {
      final Integer precision = md.getPrecision(i);
      final Short scale = (short) md.getScale(i);
      columns.add(new JdbcProcedureColumn(md.getColumnLabel(i), (short) DatabaseMetaData.procedureColumnResult,
          md.getColumnType(i), md.getColumnTypeName(i), precision, scale, (short) md.isNullable(i), i, null,
          this.connector.isCursor(md.getColumnType(i), md.getColumnTypeName(i), precision, scale)));
    }
    return columns;
  }

}
