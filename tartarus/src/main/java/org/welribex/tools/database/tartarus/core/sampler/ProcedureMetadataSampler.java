package org.welribex.tools.database.tartarus.core.sampler;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.List;

import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureColumn;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureReturn;

/**
 * Finds out what a procedure's metadata doesn't say, such as the columns of a returned cursor.
 */
public interface ProcedureMetadataSampler {

  /**
   * procedureType is a DatabaseMetaData procedure value. The cursor sampler reads returnValue's
   * data type and uses dm's connection, so neither may be null for it.
   */
  public ReturnResultsSample getSampleResultsMetadata(DatabaseMetaData dm, String procedureName, short procedureType,
      List<JdbcProcedureColumn> parameters, JdbcProcedureReturn returnValue) throws SQLException;

}
