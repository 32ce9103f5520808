package org.welribex.tools.database.tartarus.core.constraints;

/**
 * Base type for constraints declared on a single column rather than at table level; adds nothing
 * to Constraint.
 */
public abstract class ColumnConstraint extends Constraint {

    private static final long serialVersionUID = 1L;

    /**
     * This constructor leaves deferrability null.
     */
    protected ColumnConstraint(final String name) {
        super(name);
    }

    protected ColumnConstraint(final String name, final Deferrability deferrability) {
        super(name, deferrability);
    }

}
