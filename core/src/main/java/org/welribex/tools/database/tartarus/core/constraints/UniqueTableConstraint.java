/*
 * Models a table-level UNIQUE constraint over a list of columns, with an optional includes list
 * and an optional Deferrability passed to TableConstraint. All four constructors reject a null or
 * empty column list with IllegalArgumentException, so a built instance always has at least one
 * column. isEquivalentTo requires sameBase to pass, the other object to be of this class, and both
 * lists to satisfy the base list-equivalence helper.
 */
package org.welribex.tools.database.tartarus.core.constraints;

import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;

public class UniqueTableConstraint extends TableConstraint {

    private static final long serialVersionUID = 1L;

    /**
     * Constrained columns, guaranteed non-null and non-empty after construction. The list passed
     * in is stored as is.
     */
    private List<JdbcColumn> columns;
    /**
     * Optional included columns, null when a constructor without includes was used.
     */
    private List<JdbcColumn> includes;

    public UniqueTableConstraint(final String name, final List<JdbcColumn> columns) {
        super(name);
        // Runs after the base constructor. An empty list, for example List.of(), fails here before
        // any field is set.
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("List of primary key columns cannot be empty");
        }
        this.columns = columns;
    }

    public UniqueTableConstraint(final String name, final List<JdbcColumn> columns,
            final Deferrability deferrability) {
        super(name, deferrability);
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("List of primary key columns cannot be empty");
        }
        this.columns = columns;
    }

    public UniqueTableConstraint(final String name, final List<JdbcColumn> columns, final List<JdbcColumn> includes) {
        super(name);
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("List of primary key columns cannot be empty");
        }
        this.columns = columns;
        this.includes = includes;
    }

    public UniqueTableConstraint(final String name, final List<JdbcColumn> columns, final List<JdbcColumn> includes,
            final Deferrability deferrability) {
        super(name, deferrability);
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("List of primary key columns cannot be empty");
        }
        this.columns = columns;
        this.includes = includes;
    }

    @Override
    public boolean isEquivalentTo(final Constraint other) {
        if (other != null && super.sameBase(other)) {
            try {
                // Another subclass that gets past sameBase makes this cast throw, and the catch
                // below then returns false.
                UniqueTableConstraint o = (UniqueTableConstraint) other;
                // Both column lists and includes lists must be equivalent.
                return super.isEquivalentTo(columns, o.columns)
                        && super.isEquivalentTo(includes, o.includes);
            } catch (final ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getDisplayOrder() {
        // Rank 2, the same as NotNullColumnConstraint, so table unique constraints sort after
        // primary keys (1) and before column unique (3).
        return 2;
    }

    public List<JdbcColumn> getColumns() {
        return columns;
    }

    public List<JdbcColumn> getIncludes() {
        return includes;
    }

}
