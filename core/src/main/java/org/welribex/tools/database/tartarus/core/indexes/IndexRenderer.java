/*
 * Builds a one-line text description of an Index from its uniqueness, partial predicate, members
 * and included columns.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class IndexRenderer {

    public String render(Index ix) {
        StringBuilder sb = new StringBuilder();
        // The partial word follows the predicate's likelihood: POSSIBLE gives " possibly partial",
        // CONFIRMED gives " partial", and no predicate gives nothing.
        String partial = (ix.getPartialIndexPredicate() == null ? "" 
                : (ix.getPartialIndexPredicate().getLikelihood() == PartialIndexLikelihood.POSSIBLE ? " possibly partial" : " partial"));
        // For example, a unique, confirmed-partial index on table t over a and b desc with
        // predicate x > 0 renders as "Unique partial constraint index t (a, b desc) where x > 0",
        // while a plain index renders as "Index t (a)".
        if (ix.isUnique()) {
            sb.append("Unique" + partial + (ix.getPartialIndexPredicate() != null ? " constraint" : "") + " index");
        } else {
            sb.append("Index" + partial);
        }
        sb.append(" " + ix.getTable().getName());
        List<String> titles = new ArrayList<>();
        for (IndexMember m : ix.getMembers()) {
            String ordering = (m.getOrdering() == IndexMemberOrdering.ASCENDING ? "" : " desc");
            // Members are told apart by attempted casts, and a magnitude of any other type is left
            // out of the list.
            try {
                titles.add(((IndexColumn)m.getMagnitude()).getColumn().getName() + ordering);
            } catch (ClassCastException e) {
                try {
                    titles.add(((IndexExpression)m.getMagnitude()).getExpression() + ordering);
                } catch (ClassCastException e1) {
                    // Unknown magnitude type: not rendered
                }
            }
        }
        sb.append(" (" + titles.stream().collect(Collectors.joining(", ")) + ")");
        if (ix.getIncludedColumns() != null && ! ix.getIncludedColumns().isEmpty()) {
            sb.append(" include (" + ix.getIncludedColumns().stream().map(c -> c.getName()).collect(Collectors.joining(", ")) + ")");
        }
        // A predicate may come without text, and then there is no where clause.
        if (ix.getPartialIndexPredicate() != null && ix.getPartialIndexPredicate().getPredicate() != null) {
            sb.append(" where");
            sb.append(" " + ix.getPartialIndexPredicate().getPredicate());
        }
        return sb.toString();
    }
    
}
