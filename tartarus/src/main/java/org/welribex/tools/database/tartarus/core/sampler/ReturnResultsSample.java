package org.welribex.tools.database.tartarus.core.sampler;

import java.util.List;

import org.welribex.tools.database.tartarus.core.procedures.JdbcProcedureColumn;

/**
 * What a sampled call showed: the columns of the returned cursor (null when none was sampled) and
 * the columns of each result set the call returned.
 */
public class ReturnResultsSample {

  private final List<JdbcProcedureColumn> sampleReturn;
  /**
   * Empty, never null, when nothing was called.
   */
  private final List<List<JdbcProcedureColumn>> sampleResults;

  /**
   * Both lists are kept as passed; sampleReturn may be null.
   */
  public ReturnResultsSample(final List<JdbcProcedureColumn> sampleReturn,
      final List<List<JdbcProcedureColumn>> sampleResults) {
    this.sampleReturn = sampleReturn;
    this.sampleResults = sampleResults;
  }

  public List<JdbcProcedureColumn> getSampleReturn() {
    return this.sampleReturn;
  }

  public List<List<JdbcProcedureColumn>> getSampleResults() {
    return this.sampleResults;
  }

}
