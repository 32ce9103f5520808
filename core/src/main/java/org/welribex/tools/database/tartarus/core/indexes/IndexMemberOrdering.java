/*
 * Gives the direction of one index member; ASCENDING is declared first, so it sorts first.
 */
package org.welribex.tools.database.tartarus.core.indexes;

public enum IndexMemberOrdering {
    ASCENDING,
    DESCENDING;
}
