package org.welribex.tools.database.tartarus.core.constraints;

import java.io.Serializable;
import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;

/**
 * Base of every constraint: a name (may be null) and a deferrability (may be null).
 */
public abstract class Constraint implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Deferrability deferrability;

    /**
     * Deferrability stays null.
     */
    protected Constraint(final String name) {
        this.name = name;
    }

    protected Constraint(final String name, final Deferrability deferrability) {
        this.name = name;
        this.deferrability = deferrability;
    }

    /**
     * True when the other constraint defines the same constraint, of the same kind.
     */
    public abstract boolean isEquivalentTo(Constraint other);

    /**
     * Where the constraint is shown among the constraints of a table or a column: lower first.
     */
    public abstract int getDisplayOrder();

    /**
     * Compares the fields of this base class: name and deferrability.
     */
    protected boolean sameBase(final Constraint other) {
        // Subclasses call this first. It does not check the kind, which each isEquivalentTo does
        // by itself.
        return equals(this.name, other.name) && equals(this.deferrability, other.deferrability);
    }

    /**
     * Null-safe equality of two values.
     */
    protected boolean equals(final Object a, final Object b) {
        // Takes two parameters, so it overloads Object.equals rather than overriding it.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Two column lists are equivalent when they name the same columns in the same order; a null
     * list counts as empty.
     */
    protected boolean isEquivalentTo(final List<JdbcColumn> a, final List<JdbcColumn> b) {
        // Example: null and an empty list are equivalent, but [a, b] and [b, a] are not. Only
        // names are compared, not tables.
        final int size = a == null ? 0 : a.size();
        if (size != (b == null ? 0 : b.size())) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Each element must be non-null.
            if (!equals(a.get(i).getName(), b.get(i).getName())) {
                return false;
            }
        }
        return true;
    }

    public String getName() {
        return name;
    }

    public Deferrability getDeferrability() {
        return deferrability;
    }

}
