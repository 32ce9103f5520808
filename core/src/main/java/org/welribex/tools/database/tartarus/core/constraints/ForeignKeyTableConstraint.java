/*
 * Models a foreign key declared at table level: a JdbcForeignKey plus optional MATCH, ON DELETE
 * and ON UPDATE settings, with an optional Deferrability passed to TableConstraint. Its fields,
 * constructors and equivalence test match the column-level foreign key class, but it extends
 * TableConstraint and has a display rank of 4 instead of 5. Unset optional fields stay null, and
 * isEquivalentTo needs sameBase to succeed, the foreign keys to be equivalent and match and both
 * actions to be equal.
 */
package org.welribex.tools.database.tartarus.core.constraints;

import org.welribex.tools.database.tartarus.core.JdbcForeignKey;

public class ForeignKeyTableConstraint extends TableConstraint {

    private static final long serialVersionUID = 1L;

    /**
     * Checked with JdbcForeignKey.isEquivalentTo, not equals, when two table foreign keys are
     * compared.
     */
    private JdbcForeignKey foreignKey;
    private Match match;
    private ReferentialAction onDelete;
    private ReferentialAction onUpdate;

    /**
     * Only the name and the foreign key are set, so the MATCH option and both referential actions
     * stay null.
     */
    public ForeignKeyTableConstraint(final String name, final JdbcForeignKey foreignKey) {
        super(name);
        this.foreignKey = foreignKey;
    }

    public ForeignKeyTableConstraint(final String name, final JdbcForeignKey foreignKey,
            final Deferrability deferrability) {
        // The deferrability is handed to the base first, and a null foreign key is then rejected
        // with IllegalArgumentException.
        super(name, deferrability);
        if (foreignKey == null) {
            throw new IllegalArgumentException("Foreign key must be specified");
        }
        this.foreignKey = foreignKey;
    }

    public ForeignKeyTableConstraint(final String name,
            final JdbcForeignKey foreignKey,
            final Match match,
            final ReferentialAction onDelete, final ReferentialAction onUpdate) {
        // Stores match, onDelete and onUpdate exactly as passed; any of them may be null.
        super(name);
        if (foreignKey == null) {
            throw new IllegalArgumentException("Foreign key must be specified");
        }
        this.foreignKey = foreignKey;
        this.match = match;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
    }

    public ForeignKeyTableConstraint(final String name,
            final JdbcForeignKey foreignKey,
            final Match match,
            final ReferentialAction onDelete, final ReferentialAction onUpdate,
            final Deferrability deferrability) {
        super(name, deferrability);
        if (foreignKey == null) {
            throw new IllegalArgumentException("Foreign key must be specified");
        }
        this.foreignKey = foreignKey;
        this.match = match;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
    }

    @Override
    public boolean isEquivalentTo(final Constraint other) {
        // A null argument, or one the base sameBase check rejects, returns false straight away.
        if (other != null && super.sameBase(other)) {
            try {
                // If the other constraint is a different subclass, the cast fails and the catch
                // returns false, so no exception reaches the caller.
                ForeignKeyTableConstraint o = (ForeignKeyTableConstraint) other;
                // All four comparisons must hold, and evaluation stops at the first one that
                // fails.
                return foreignKey.isEquivalentTo(o.foreignKey) &&
                        super.equals(match, o.match)
                        && super.equals(onDelete, o.onDelete)
                        && super.equals(onUpdate, o.onUpdate);
            } catch (final ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int getDisplayOrder() {
        // Rank 4 places table foreign keys after unique constraints (2 or 3) and before column
        // foreign keys (5) when sorted by this value.
        return 4;
    }

    public JdbcForeignKey getForeignKey() {
        return foreignKey;
    }

    public Match getMatch() {
        return match;
    }

    public ReferentialAction getOnDelete() {
        return onDelete;
    }

    public ReferentialAction getOnUpdate() {
        return onUpdate;
    }

}
