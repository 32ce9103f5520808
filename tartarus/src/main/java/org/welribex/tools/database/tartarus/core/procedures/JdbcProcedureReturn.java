package org.welribex.tools.database.tartarus.core.procedures;

import java.util.List;

/**
 * The return value of a procedure; a cursor also gets the columns of the result set it returns,
 * once they are sampled.
 */
public class JdbcProcedureReturn extends JdbcProcedureColumn {
  private static final long serialVersionUID = 1L;

  /**
   * Null until enumerateReturnSet is called, and still null if it is called with null.
   */
  private List<JdbcProcedureColumn> returnSetColumns;

  public JdbcProcedureReturn(final String name, final short type, final int dataType, final String typeName,
      final Integer precision, final Short scale, final short nullable, final int ordinalPosition,
      final String isNullable, final boolean cursor) {
    super(name, type, dataType, typeName, precision, scale, nullable, ordinalPosition, isNullable, cursor);
  }

  /**
   * Takes the columns of the sampled cursor as the columns of the returned set.
   */
  public void enumerateReturnSet(final List<JdbcProcedureColumn> sampleReturn) {
    // The list is kept as passed, not copied.
    this.returnSetColumns = sampleReturn;
  }

  /**
   * The cursor's columns, or null when nothing was sampled.
   */
  public List<JdbcProcedureColumn> getReturnSetColumns() {
    return this.returnSetColumns;
  }

}
