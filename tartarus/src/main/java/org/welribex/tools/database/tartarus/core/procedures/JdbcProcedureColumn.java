/*
 * Holds one procedure column, either a row of procedure metadata or a column built from a sampled
 * result set, and sorts it by its type code. The DatabaseMetaData procedureColumn constants are
 * distinct, so at most one of isParameter, isReturnValue and isResultSetColumn holds, and
 * procedureColumnUnknown makes none of them hold.
 */
package org.welribex.tools.database.tartarus.core.procedures;

import java.io.Serializable;
import java.sql.DatabaseMetaData;

/**
 * A row of a procedure's column metadata: a parameter, the return value or a column of a result
 * set, as its JDBC column type says.
 */
public class JdbcProcedureColumn implements Serializable {
  private static final long serialVersionUID = 1L;

  private String name;
  private short type;
  private int dataType;
  private String typeName;
  /**
   * Precision and scale are boxed so that they can be null when the source gives no value.
   */
  private Integer precision;
  private Short scale;
  /**
   * nullable is the short DatabaseMetaData nullability code and isNullable its text form; columns
   * built by the sampler leave isNullable null.
   */
  private short nullable;
  private int ordinalPosition;
  private String isNullable;
  /**
   * Set by the caller and not derived here from dataType; the sampler asks the connector, which
   * looks at the type code, type name, precision and scale.
   */
  private boolean cursor;

  /**
   * type is a DatabaseMetaData procedureColumn value, dataType a java.sql.Types value.
   */
  public JdbcProcedureColumn(final String name, final short type, final int dataType, final String typeName,
      final Integer precision, final Short scale, final short nullable, final int ordinalPosition,
      final String isNullable, final boolean cursor) {
    this.name = name;
    this.type = type;
    this.dataType = dataType;
    this.typeName = typeName;
    this.precision = precision;
    this.scale = scale;
    this.nullable = nullable;
    this.ordinalPosition = ordinalPosition;
    this.isNullable = isNullable;
    this.cursor = cursor;
  }

  /**
   * An IN, INOUT or OUT parameter.
   */
  public boolean isParameter() {
    return this.type == DatabaseMetaData.procedureColumnIn || this.type == DatabaseMetaData.procedureColumnInOut
        || this.type == DatabaseMetaData.procedureColumnOut;
  }

  public boolean isReturnValue() {
    return this.type == DatabaseMetaData.procedureColumnReturn;
  }

  public boolean isResultSetColumn() {
    return this.type == DatabaseMetaData.procedureColumnResult;
  }

  public boolean isCursor() {
    return this.cursor;
  }

  public String getName() {
    return this.name;
  }

  public short getType() {
    return this.type;
  }

  public int getDataType() {
    return this.dataType;
  }

  public String getTypeName() {
    return this.typeName;
  }

  public Integer getPrecision() {
    return this.precision;
  }

  public Short getScale() {
    return this.scale;
  }

  public short getNullable() {
    return this.nullable;
  }

  public int getOrdinalPosition() {
    return this.ordinalPosition;
  }

  public String getIsNullable() {
    return this.isNullable;
  }

  @Override
  public String toString() {
    // A return value may have a null name, which then prints as the text null.
    return this.name + " " + this.typeName;
  }

}
