package org.welribex.tools.database.tartarus.utils;

import org.apache.log4j.Logger;

/**
 * Times the phases of a metadata read: each phase runs until the next one starts or until
 * close(), and its time is logged then; close() also logs the total.
 */
public class Elapsed {

  private static Logger log = Logger.getLogger("tartarus-metadata-retrieval");

  /**
   * Taken at construction, so the total counts from when the object was created.
   */
  private final long start = System.currentTimeMillis();
  private String phase;
  private long phaseStart;

  public void startPhase(final String name) {
    // Logs the phase before this one, if there is one.
    this.endPhase();
    this.phase = name;
    this.phaseStart = System.currentTimeMillis();
  }

  public void close() {
    this.endPhase();
    // Cleared so that a second close logs only a new total and not the last phase again.
    this.phase = null;
    log.debug("Total: " + (System.currentTimeMillis() - this.start) + " ms");
  }

  private void endPhase() {
    if (this.phase != null) {
      log.debug("Phase '" + this.phase + "': " + (System.currentTimeMillis() - this.phaseStart) + " ms");
    }
  }

}
