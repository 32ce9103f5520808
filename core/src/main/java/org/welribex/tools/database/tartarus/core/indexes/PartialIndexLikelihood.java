package org.welribex.tools.database.tartarus.core.indexes;

/**
 * How sure the reader is that an index is partial; POSSIBLE renders as "possibly partial".
 */
public enum PartialIndexLikelihood {
    /**
     * The index is known to have a partial predicate.
     */
    CONFIRMED,

    /**
     * The index may be partial, but this cannot be confirmed
     * from the index definition itself.
     */
    POSSIBLE;
}
