/*
 * Common type for what an index member sorts on; participants are the table columns involved.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.io.Serializable;
import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;

public interface IndexMagnitude extends Comparable<IndexMagnitude>, Serializable {
    List<JdbcColumn> getParticipants();
}
