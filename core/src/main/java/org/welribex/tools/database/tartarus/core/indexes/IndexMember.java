/*
 * Pairs one magnitude with a sort direction to form one position in an index's member list; both
 * parts are required and both take part in ordering.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.io.Serializable;

import org.welribex.tools.database.tartarus.utils.CUtl;

public class IndexMember implements Comparable<IndexMember>, Serializable {

    private static final long serialVersionUID = 1L;

    private IndexMagnitude magnitude;

    private IndexMemberOrdering ordering;

    public IndexMember(IndexMagnitude magnitude, IndexMemberOrdering ordering) {
        if (magnitude == null) {
            throw new IllegalArgumentException("Index member magnitude cannot be null");
        }
        this.magnitude = magnitude;
        if (ordering == null) {
            throw new IllegalArgumentException("Index member ordering cannot be null");
        }
        this.ordering = ordering;
    }

    public IndexMagnitude getMagnitude() {
        return magnitude;
    }

    public IndexMemberOrdering getOrdering() {
        return ordering;
    }

    @Override
    public int compareTo(IndexMember other) {
        // A null argument sorts this member first. Otherwise the magnitude decides before the
        // direction, so the same column ascending and descending compare unequal, and ASCENDING,
        // declared first, comes first.
        if (other == null) {
            return -1;
        }
        return CUtl.multiCompareTo(CUtl.compareTo(this.magnitude, other.magnitude),
                CUtl.compareTo(this.ordering, other.ordering));
    }

}
