/*
 * Marks a column as NOT NULL and holds nothing beyond the name and optional deferrability kept by
 * ColumnConstraint. Equivalence therefore rests only on the base sameBase check and on the other
 * object also being a NotNullColumnConstraint.
 */
package org.welribex.tools.database.tartarus.core.constraints;

public class NotNullColumnConstraint extends ColumnConstraint {

    private static final long serialVersionUID = 1L;

    public NotNullColumnConstraint(final String name) {
        super(name);
    }

    public NotNullColumnConstraint(final String name, final Deferrability deferrability) {
        super(name, deferrability);
    }

    @Override
    public boolean isEquivalentTo(final Constraint other) {
        if (other != null && super.sameBase(other)) {
            try {
                NotNullColumnConstraint o = (NotNullColumnConstraint) other;
                // There are no fields of its own to compare, so a successful cast alone makes the
                // two equivalent.
                return true;
            } catch (final ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getDisplayOrder() {
        // Rank 2 is shared with UniqueTableConstraint, placing not-null after primary keys (1) and
        // before column unique (3).
        return 2;
    }

}
