/*
 * Index member magnitude given as expression text plus the table columns it reads; expressions are
 * ordered by their trimmed text alone.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.util.ArrayList;
import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;
import org.welribex.tools.database.tartarus.utils.CUtl;
import org.welribex.tools.database.tartarus.utils.SUtil;

public class IndexExpression implements IndexMagnitude {

    private static final long serialVersionUID = 1L;

    private String expression;
    private List<JdbcColumn> participants;
    
    public IndexExpression(String expression, List<JdbcColumn> participants) {
        if (SUtil.isEmpty(expression)) {
            throw new IllegalArgumentException("Index expression cannot be null");
        }
        // Trimming makes " lower(a) " and "lower(a)" compare equal.
        this.expression = expression.trim();
        // Null participants become an empty list, so Index always gets a list from
        // getParticipants; a given list is stored as passed.
        if (participants == null) {
            this.participants = new ArrayList<>();
        } else {
            this.participants = participants;
        }
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public List<JdbcColumn> getParticipants() {
        return participants;
    }
    
    @Override
    public int compareTo(IndexMagnitude other) {
        if (other == null) {
            return -1;
        }
        // Participants play no part in ordering. Against a different magnitude type the class
        // names decide, mirroring IndexColumn, so the two orders agree.
        try {
            IndexExpression o = (IndexExpression)other;
            return CUtl.compareTo(this.expression, o.expression);
        } catch (ClassCastException e) {
            return CUtl.compareTo(this.getClass().getName(), other.getClass().getName());
        }
    }
    
}
