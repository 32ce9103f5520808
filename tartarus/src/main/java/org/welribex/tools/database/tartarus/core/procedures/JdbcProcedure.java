package org.welribex.tools.database.tartarus.core.procedures;

import java.io.Serializable;
import java.util.List;

/**
 * A stored procedure or function: its parameters in order, its return value (or null), the
 * columns of the result sets its metadata lists, and the result sets found by sampling a call.
 */
public class JdbcProcedure implements Serializable {
  private static final long serialVersionUID = 1L;

  private String name;
  private short type;
  private String specificName;
  private List<JdbcProcedureColumn> parameters;
  /**
   * Null when the procedure has no return value.
   */
  private JdbcProcedureReturn returnValue;
  private List<JdbcProcedureColumn> resultSetColumns;
  /**
   * One list of columns for each result set the sampled call returned, in the order the call
   * returned them.
   */
  private List<List<JdbcProcedureColumn>> sampleResults;

  /**
   * type is a DatabaseMetaData procedure value (procedureResultUnknown, procedureNoResult or
   * procedureReturnsResult).
   */
  public JdbcProcedure(final String name, final short type, final String specificName,
      final List<JdbcProcedureColumn> parameters, final JdbcProcedureReturn returnValue,
      final List<JdbcProcedureColumn> resultSetColumns, final List<List<JdbcProcedureColumn>> sampleResults) {
    // The lists are kept as passed, not copied, so a caller that changes one later also changes
    // what this procedure reports.
    this.name = name;
    this.type = type;
    this.specificName = specificName;
    this.parameters = parameters;
    this.returnValue = returnValue;
    this.resultSetColumns = resultSetColumns;
    this.sampleResults = sampleResults;
  }

  public String getName() {
    return this.name;
  }

  public short getType() {
    return this.type;
  }

  public String getSpecificName() {
    return this.specificName;
  }

  public List<JdbcProcedureColumn> getParameters() {
    return this.parameters;
  }

  public JdbcProcedureReturn getReturnValue() {
    return this.returnValue;
  }

  public List<JdbcProcedureColumn> getResultSetColumns() {
    return this.resultSetColumns;
  }

  public List<List<JdbcProcedureColumn>> getSampleResults() {
    return this.sampleResults;
  }

}
