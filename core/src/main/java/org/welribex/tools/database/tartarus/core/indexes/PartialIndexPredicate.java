/*
 * Describes the predicate of a partial index: how certain it is, its text, and the table columns
 * it reads. The constructor enforces that the text and the participants agree and that each
 * participant is on the given table. The table is used only for that check and is not stored.
 * Comparison goes likelihood, then text, then participants.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;
import org.welribex.tools.database.tartarus.core.JdbcTable;
import org.welribex.tools.database.tartarus.utils.CUtl;
import org.welribex.tools.database.tartarus.utils.SUtil;

public class PartialIndexPredicate implements Comparable<PartialIndexPredicate>, Serializable {

    private static final long serialVersionUID = 1L;

    private PartialIndexLikelihood likelihood;
    private String predicate;
    private List<JdbcColumn> participants;
    
    public PartialIndexPredicate(PartialIndexLikelihood likelihood, String predicate, List<JdbcColumn> participants, JdbcTable t) {
        if (likelihood == null) {
            throw new IllegalArgumentException("Partial index likelihood cannot be null");            
        }
        this.likelihood = likelihood;
        // Text that SUtil.isEmpty reports as empty is stored as null, and other text is trimmed.
        this.predicate = SUtil.isEmpty(predicate) ? null : predicate.trim();
        // Without text the participants must be null; with text they may be null or a non-empty
        // list, but never an empty one.
        if (this.predicate == null) {
            if (participants != null) {
                throw new IllegalArgumentException("Index's partial index participants must be null if the partial index predicate is null");
            }
        } else {
            if (participants != null && participants.isEmpty()) {
                throw new IllegalArgumentException("Index's partial index participants can be null or a non-empry list, if the partial index predicate is specified");                
            }
        }
        if (participants != null) {
            for (JdbcColumn p : participants) {
                // For robustness, check that the column indeed belongs
                // to this table:
                if (!columnsBelongsToTable(p, t)) {
                    throw new IllegalArgumentException("Partial index predicate's members must belong to table, but column '" + p.getName() + "' does not");
                }
            }
            // Sorts the caller's list in place before wrapping it read-only, so the caller sees
            // the new order and later changes by the caller still show through the wrapper.
            Collections.sort(participants);
            this.participants = Collections.unmodifiableList(participants);
        } else {
            this.participants = null;
        }
    }

    private boolean columnsBelongsToTable(JdbcColumn c, JdbcTable t) {
        return
                SUtil.equals(c.getTable().getCatalog(), t.getCatalog()) &&
                SUtil.equals(c.getTable().getSchema(), t.getSchema()) &&
                SUtil.equals(c.getTable().getName(), t.getName());
    }

    @Override
    public int compareTo(PartialIndexPredicate o) {
        // When the likelihood decides, CONFIRMED sorts before POSSIBLE by declaration order.
        return CUtl.multiCompareTo(
                CUtl.compareTo(this.likelihood, o.likelihood),
                CUtl.compareTo(this.predicate, o.predicate),
                CUtl.columnsCompareTo(this.participants, o.participants));
    }
    
    public PartialIndexLikelihood getLikelihood() {
        return likelihood;
    }

    public String getPredicate() {
        return predicate;
    }

    /**
     * May be null, either when no text was given or when no participants were passed.
     */
    public List<JdbcColumn> getParticipants() {
        return participants;
    }
    
}
