/*
 * Models a UNIQUE constraint declared on one column, with an optional list of included columns and
 * an optional Deferrability passed to ColumnConstraint. Constructors without an includes argument
 * leave that list null. Equivalence requires the base sameBase check to pass, the other object to
 * be a UniqueColumnConstraint, and the includes lists to satisfy the base list-equivalence helper.
 */
package org.welribex.tools.database.tartarus.core.constraints;

import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;

public class UniqueColumnConstraint extends ColumnConstraint {

    private static final long serialVersionUID = 1L;

    /**
     * Extra columns carried with the constraint. The reference is stored as given and is null
     * unless a constructor supplied it.
     */
    private List<JdbcColumn> includes;

    public UniqueColumnConstraint(final String name) {
        super(name);
    }

    public UniqueColumnConstraint(final String name, final Deferrability deferrability) {
        super(name, deferrability);
    }

    public UniqueColumnConstraint(final String name, final List<JdbcColumn> includes) {
        super(name);
        this.includes = includes;
    }

    public UniqueColumnConstraint(final String name, final List<JdbcColumn> includes,
            final Deferrability deferrability) {
        super(name, deferrability);
        this.includes = includes;
    }

    @Override
    public boolean isEquivalentTo(final Constraint other) {
        if (other != null && super.sameBase(other)) {
            try {
                UniqueColumnConstraint o = (UniqueColumnConstraint) other;
                // includes is the only field compared here, and the base helper receives both
                // lists even when one or both are null.
                return super.isEquivalentTo(includes, o.includes);
            } catch (final ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getDisplayOrder() {
        // Rank 3 puts column unique constraints after not-null and table unique (2) and before
        // foreign keys (4 and 5).
        return 3;
    }

    public List<JdbcColumn> getIncludes() {
        return includes;
    }

}
