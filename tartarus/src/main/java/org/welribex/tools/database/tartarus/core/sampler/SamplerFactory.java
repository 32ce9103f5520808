package org.welribex.tools.database.tartarus.core.sampler;

import java.util.ArrayList;

import org.welribex.tools.database.tartarus.connectors.DatabaseConnector;
import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureReturn;

public class SamplerFactory {

  /**
   * A cursor return value is sampled by calling the procedure; anything else needs no call and
   * gets an empty sample.
   */
  public static ProcedureMetadataSampler getSampler(final DatabaseConnector connector,
      final JdbcProcedureReturn returnValue) {
    // A procedure without a return value, or with one that isn't a cursor, is never called.
    if (returnValue != null && returnValue.isCursor()) {
      return new CursorReturnSampler(connector);
    }
    // Ignores every argument, so dm may be null; each call gets a new, empty list.
    return (dm, procedureName, procedureType, parameters, rv) -> new ReturnResultsSample(null,
        new ArrayList<>());
  }

}
