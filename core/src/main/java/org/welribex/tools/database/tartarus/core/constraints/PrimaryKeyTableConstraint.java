/*
 * Models a table-level primary key over a list of columns, with an optional includes list and an
 * optional Deferrability passed to TableConstraint. Each of the four constructors rejects a null
 * or empty column list with IllegalArgumentException, so a constructed instance has at least one
 * key column. isEquivalentTo needs sameBase to pass, the other object to be of this class, and
 * both the column lists and the includes lists to satisfy the base list-equivalence helper.
 */
package org.welribex.tools.database.tartarus.core.constraints;

import java.util.List;

import org.welribex.tools.database.tartarus.core.JdbcColumn;

public class PrimaryKeyTableConstraint extends TableConstraint {

    private static final long serialVersionUID = 1L;

    /**
     * Key columns, non-null and non-empty once construction succeeds. The list reference is kept
     * exactly as passed in.
     */
    private List<JdbcColumn> columns;
    /**
     * Optional extra columns, left null by the constructors that do not take them.
     */
    private List<JdbcColumn> includes;

    public PrimaryKeyTableConstraint(final String name, final List<JdbcColumn> columns) {
        super(name);
        // The check runs after the base constructor, so an empty list, for example List.of(),
        // throws before any field is assigned.
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("List of primary key columns cannot be empty");
        }
        this.columns = columns;
    }

    public PrimaryKeyTableConstraint(final String name, final List<JdbcColumn> columns,
            final Deferrability deferrability) {
        super(name, deferrability);
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("List of primary key columns cannot be empty");
        }
        this.columns = columns;
    }

    public PrimaryKeyTableConstraint(final String name, final List<JdbcColumn> columns,
            final List<JdbcColumn> includes) {
        super(name);
        if (columns == null || columns.isEmpty()) {
            throw new IllegalArgumentException("List of primary key columns cannot be empty");
        }
        this.columns = columns;
        this.includes = includes;
    }

    public PrimaryKeyTableConstraint(final String name, final List<JdbcColumn> columns,
            final List<JdbcColumn> includes,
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
                PrimaryKeyTableConstraint o = (PrimaryKeyTableConstraint) other;
                // Columns are compared before includes, and a mismatch in columns skips the
                // includes comparison.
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
        // Shares rank 1 with the column-level primary key, ahead of every other constraint class
        // here.
        return 1;
    }

    public List<JdbcColumn> getColumns() {
        return columns;
    }

    public List<JdbcColumn> getIncludes() {
        return includes;
    }

}
