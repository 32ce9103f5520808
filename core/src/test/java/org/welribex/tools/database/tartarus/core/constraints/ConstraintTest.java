/*
 * Checks constraint equivalence, display order and constructor refusals. Column lists are picked
 * by name from TableBuilder tables. Each call to fk builds a fresh foreign key from child (p1, p2)
 * to parent (id1, id2), so every comparison is between distinct objects that share only names.
 */
package org.welribex.tools.database.tartarus.core.constraints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.welribex.tools.database.tartarus.core.TableBuilder.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.welribex.tools.database.tartarus.core.JdbcColumn;
import org.welribex.tools.database.tartarus.core.JdbcForeignKey;
import org.welribex.tools.database.tartarus.core.JdbcTable;

public class ConstraintTest {

    private static List<JdbcColumn> columns(JdbcTable t, String... names) {
        List<JdbcColumn> list = new ArrayList<>();
        for (String n : names) {
            list.add(t.getColumn(n));
        }
        return list;
    }

    private static JdbcForeignKey fk(String remoteColumn) throws Exception {
        // The three null arguments leave the update rule, delete rule and deferrability unset,
        // which JdbcForeignKey allows.
        JdbcForeignKey fk = new JdbcForeignKey("fk", table("child", "p1", "p2"), table("parent", "id1", "id2"), null, null, null);
        // The seq 2 pair is added before seq 1, so the key is in key order only after
        // flushKeyColumns. remoteColumn picks p2's remote side: "id2" gives p1→id1, p2→id2, and
        // "id1" gives p1→id1, p2→id1.
        fk.addKeyColumns(2, "p2", true, remoteColumn, true);
        fk.addKeyColumns(1, "p1", true, "id1", true);
        fk.flushKeyColumns();
        return fk;
    }

    @Test
    public void equivalentOnlyWithTheSameKindAndDefinition() throws Exception {
        // Two readings of the same table: distinct objects, same names.
        JdbcTable t1 = table("t", "a", "b", "c");
        JdbcTable t2 = table("t", "a", "b", "c");
        // Equivalence follows column names, so t2's columns match t1's. Reordering the first list,
        // dropping the second, switching to the unique kind, renaming, or adding a deferrability
        // each break it, and null never matches.
        Constraint pk = new PrimaryKeyTableConstraint("pk", columns(t1, "a", "b"), columns(t1, "c"));
        assertTrue(pk.isEquivalentTo(new PrimaryKeyTableConstraint("pk", columns(t2, "a", "b"), columns(t2, "c"))));
        assertFalse(pk.isEquivalentTo(new PrimaryKeyTableConstraint("pk", columns(t2, "b", "a"), columns(t2, "c"))));
        assertFalse(pk.isEquivalentTo(new PrimaryKeyTableConstraint("pk", columns(t2, "a", "b"))));
        assertFalse(pk.isEquivalentTo(new UniqueTableConstraint("pk", columns(t2, "a", "b"), columns(t2, "c"))));
        assertFalse(pk.isEquivalentTo(new PrimaryKeyTableConstraint("pk2", columns(t2, "a", "b"), columns(t2, "c"))));
        assertFalse(pk.isEquivalentTo(new PrimaryKeyTableConstraint("pk", columns(t2, "a", "b"), columns(t2, "c"),
                Deferrability.INITIALLY_DEFERRED)));
        assertFalse(pk.isEquivalentTo(null));

        // The one-argument constructor is equivalent to an empty column list but not to one
        // holding c. Two not-null constraints with null names match, since names compare
        // null-safely, but a primary-key column constraint is a different kind.
        assertTrue(new UniqueColumnConstraint("u").isEquivalentTo(new UniqueColumnConstraint("u", new ArrayList<>())));
        assertFalse(new UniqueColumnConstraint("u").isEquivalentTo(new UniqueColumnConstraint("u", columns(t2, "c"))));
        assertTrue(new NotNullColumnConstraint(null).isEquivalentTo(new NotNullColumnConstraint(null)));
        assertFalse(new NotNullColumnConstraint(null).isEquivalentTo(new PrimaryKeyColumnConstraint(null)));

        Constraint fk = new ForeignKeyTableConstraint("fk", fk("id2"), Match.FULL, ReferentialAction.CASCADE, null);
        assertTrue(fk.isEquivalentTo(new ForeignKeyTableConstraint("fk", fk("id2"), Match.FULL, ReferentialAction.CASCADE, null)));
        // Changing the remote column of the second pair, the match, either referential action, or
        // moving from table to column kind each make the foreign key constraints differ.
        assertFalse(fk.isEquivalentTo(new ForeignKeyTableConstraint("fk", fk("id1"), Match.FULL, ReferentialAction.CASCADE, null)));
        assertFalse(fk.isEquivalentTo(new ForeignKeyTableConstraint("fk", fk("id2"), Match.SIMPLE, ReferentialAction.CASCADE, null)));
        assertFalse(fk.isEquivalentTo(new ForeignKeyTableConstraint("fk", fk("id2"), Match.FULL, ReferentialAction.RESTRICT, null)));
        assertFalse(fk.isEquivalentTo(new ForeignKeyTableConstraint("fk", fk("id2"), Match.FULL, ReferentialAction.CASCADE,
                ReferentialAction.SET_NULL)));
        assertFalse(fk.isEquivalentTo(new ForeignKeyColumnConstraint("fk", fk("id2"), Match.FULL, ReferentialAction.CASCADE, null)));
    }

    @Test
    public void displayOrderFollowsTheKinds() throws Exception {
        JdbcTable t = table("t", "a");
        List<Constraint> table = new ArrayList<>(List.of(new ForeignKeyTableConstraint("f", fk("id2")),
                new UniqueTableConstraint("u", columns(t, "a")), new PrimaryKeyTableConstraint("p", columns(t, "a"))));
        // getDisplayOrder alone decides the order: at table level primary key, unique, foreign
        // key; at column level primary key, not null, unique, foreign key.
        table.sort(Comparator.comparingInt(Constraint::getDisplayOrder));
        assertEquals(List.of("p", "u", "f"), table.stream().map(Constraint::getName).toList());

        List<Constraint> column = new ArrayList<>(List.of(new ForeignKeyColumnConstraint("f", fk("id2")),
                new UniqueColumnConstraint("u"), new NotNullColumnConstraint("n"), new PrimaryKeyColumnConstraint("p")));
        column.sort(Comparator.comparingInt(Constraint::getDisplayOrder));
        assertEquals(List.of("p", "n", "u", "f"), column.stream().map(Constraint::getName).toList());
    }

    @Test
    public void constructorsRefuseMissingDefinitions() {
        // An empty column list, a null column list and a null foreign key are each refused with
        // IllegalArgumentException at construction.
        assertThrows(IllegalArgumentException.class, () -> new PrimaryKeyTableConstraint("p", new ArrayList<>()));
        assertThrows(IllegalArgumentException.class, () -> new UniqueTableConstraint("u", null, Deferrability.NOT_DEFERRABLE));
        assertThrows(IllegalArgumentException.class, () -> new ForeignKeyTableConstraint("f", null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> new ForeignKeyColumnConstraint("f", null, Deferrability.NOT_DEFERRABLE));
    }

}
