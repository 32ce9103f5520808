/*
 * Models a primary key declared on one column, with an optional list of extra included columns and
 * an optional Deferrability passed to ColumnConstraint. Constructors without an includes argument
 * leave that list null. Equivalence needs the base sameBase check to pass, the other object to be
 * of this class, and the includes lists to satisfy the base list-equivalence helper.
 */
package org.welribex.tools.database.tartarus.core.constraints;

import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;

public class PrimaryKeyColumnConstraint extends ColumnConstraint {

    private static final long serialVersionUID = 1L;

    /**
     * Extra columns attached to the key. The list reference is stored as given, and is null when a
     * constructor without includes was used.
     */
    private List<JdbcColumn> includes;

    public PrimaryKeyColumnConstraint(final String name) {
        super(name);
    }

    public PrimaryKeyColumnConstraint(final String name, final Deferrability deferrability) {
        super(name, deferrability);
    }

    public PrimaryKeyColumnConstraint(final String name, final List<JdbcColumn> includes) {
        super(name);
        this.includes = includes;
    }

    public PrimaryKeyColumnConstraint(final String name, final List<JdbcColumn> includes,
            final Deferrability deferrability) {
        super(name, deferrability);
        this.includes = includes;
    }

    @Override
    public boolean isEquivalentTo(final Constraint other) {
        if (other != null && super.sameBase(other)) {
            try {
                PrimaryKeyColumnConstraint o = (PrimaryKeyColumnConstraint) other;
                // The only field-level check is on includes. The base helper receives both lists,
                // and either may be null.
                return super.isEquivalentTo(includes, o.includes);
            } catch (final ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getDisplayOrder() {
        // Rank 1 is the lowest among these constraint classes, shared with
        // PrimaryKeyTableConstraint, so primary keys sort first.
        return 1;
    }

    public List<JdbcColumn> getIncludes() {
        return includes;
    }

}
