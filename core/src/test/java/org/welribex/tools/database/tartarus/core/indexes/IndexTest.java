/*
 * Exercises index construction, rendering and ordering, and the null-first comparisons of CUtl.
 * Every index is built on one table t with columns a, b, c and x, and index always names it ix.
 * member wraps a column of t with an ordering, and predicate gives a confirmed partial condition
 * over x.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.welribex.tools.database.tartarus.core.TableBuilder.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.welribex.tools.database.tartarus.core.JdbcColumn;
import org.welribex.tools.database.tartarus.core.JdbcTable;
import org.welribex.tools.database.tartarus.utils.CUtl;

public class IndexTest {

    private final JdbcTable t = table("t", "a", "b", "c", "x");

    private JdbcColumn col(String name) {
        return t.getColumn(name);
    }

    private IndexMember member(String column, IndexMemberOrdering ordering) {
        return new IndexMember(new IndexColumn(col(column)), ordering);
    }

    private PartialIndexPredicate predicate() {
        // The spaces around the condition are dropped when rendered, as the expected text shows.
        return new PartialIndexPredicate(PartialIndexLikelihood.CONFIRMED, " x > 0 ", new ArrayList<>(List.of(col("x"))), t);
    }

    private Index index(boolean unique, PartialIndexPredicate p, List<JdbcColumn> include, IndexMember... members) {
        return new Index("ix", unique, t, Arrays.asList(members), p, include);
    }

    @Test
    public void buildsAndRendersIndexes() {
        IndexMember expression = new IndexMember(new IndexExpression("lower(b)", List.of(col("b"))),
                IndexMemberOrdering.DESCENDING);
        Index ix = index(true, predicate(), List.of(col("c")), member("b", IndexMemberOrdering.ASCENDING),
                member("a", IndexMemberOrdering.ASCENDING), expression);

        // Participants list each table column once, a before b, even though the members name b
        // first and the expression uses b again.
        assertEquals(List.of(col("a"), col("b")), ix.getMembersParticipants());
        IndexRenderer renderer = new IndexRenderer();
        // Members render in their given order: an expression as its text, descending with desc,
        // ascending with nothing. Unique and partial words lead, includes follow in parentheses
        // and the predicate comes last.
        assertEquals("Unique partial constraint index t (b, a, lower(b) desc) include (c) where x > 0", renderer.render(ix));
        // Without uniqueness, a predicate or includes, only the table and the members remain.
        assertEquals("Index t (a)", renderer.render(index(false, null, null, member("a", IndexMemberOrdering.ASCENDING))));
    }

    @Test
    public void refusesColumnsOfAnotherTable() {
        JdbcColumn z = table("other", "z").getColumn("z");
        // Members and included columns must come from the index's own table, and each message
        // names the offending column.
        IllegalArgumentException member = assertThrows(IllegalArgumentException.class,
                () -> new Index("ix", false, t, List.of(new IndexMember(new IndexColumn(z), IndexMemberOrdering.ASCENDING)), null, null));
        assertEquals("Index's members must belong to table, but column 'z' does not", member.getMessage());
        IllegalArgumentException included = assertThrows(IllegalArgumentException.class,
                () -> index(false, null, List.of(z), member("a", IndexMemberOrdering.ASCENDING)));
        assertEquals("Index included/covering columns must belong to table, but column 'z' does not", included.getMessage());
        // An index with no members is refused, and so is a predicate whose text is blank.
        assertThrows(IllegalArgumentException.class, () -> index(false, null, null));
        assertThrows(IllegalArgumentException.class,
                () -> new PartialIndexPredicate(PartialIndexLikelihood.POSSIBLE, " ", List.of(col("x")), t));
    }

    @Test
    public void sortsByMembersThenUniquenessPredicateAndIncludes() {
        Index onB = index(false, null, null, member("b", IndexMemberOrdering.ASCENDING));
        Index uniqueOnA = index(true, null, null, member("a", IndexMemberOrdering.ASCENDING));
        Index onA = index(false, null, null, member("a", IndexMemberOrdering.ASCENDING));
        Index partialOnA = index(false, predicate(), null, member("a", IndexMemberOrdering.ASCENDING));
        Index includingOnA = index(false, null, List.of(col("c")), member("a", IndexMemberOrdering.ASCENDING));
        Index onADesc = index(false, null, null, member("a", IndexMemberOrdering.DESCENDING));
        Index onAB = index(false, null, null, member("a", IndexMemberOrdering.ASCENDING), member("b", IndexMemberOrdering.ASCENDING));

        TableIndexes indexes = new TableIndexes();
        for (Index ix : List.of(onB, uniqueOnA, onAB, partialOnA, onADesc, includingOnA, onA)) {
            indexes.add(ix);
        }
        // Members decide first: a single ascending a, then a with b, then descending a, then b.
        // With the same members, non-unique comes before unique, no predicate before a predicate,
        // and no includes before includes. getList gives this order despite the scrambled
        // insertion.
        assertEquals(List.of(onA, includingOnA, partialOnA, uniqueOnA, onAB, onADesc, onB), indexes.getList());
        // An empty include list counts as equal to a null one.
        assertEquals(onA, index(false, null, new ArrayList<>(), member("a", IndexMemberOrdering.ASCENDING)));
        // A null index sorts after any index here, the reverse of CUtl's null-first rule.
        assertTrue(onA.compareTo(null) < 0);
    }

    @Test
    public void comparisonsPutNullFirst() {
        assertEquals(0, CUtl.compareTo((String) null, null));
        assertTrue(CUtl.compareTo(null, "a") < 0);
        assertTrue(CUtl.compareTo("a", null) > 0);
        // A list that starts the other sorts first. columnsCompareTo compares names, so [b] is
        // after [a, c] because b is after a, whatever the lengths.
        assertTrue(CUtl.compareTo(List.of("a"), List.of("a", "b")) < 0);
        assertTrue(CUtl.compareTo(null, List.of("a")) < 0);
        assertTrue(CUtl.columnsCompareTo(List.of(col("b")), null) > 0);
        assertTrue(CUtl.columnsCompareTo(List.of(col("b")), List.of(col("a"), col("c"))) > 0);
        // The first non-zero result, -2, is returned and the later 3 is never reached.
        assertEquals(-2, CUtl.multiCompareTo(0, -2, 3));
    }

}
