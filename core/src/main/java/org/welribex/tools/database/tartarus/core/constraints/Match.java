/*
 * Lists the MATCH options a foreign key can carry: FULL, PARTIAL or SIMPLE.
 */
package org.welribex.tools.database.tartarus.core.constraints;

public enum Match {
    FULL, PARTIAL, SIMPLE;
}
