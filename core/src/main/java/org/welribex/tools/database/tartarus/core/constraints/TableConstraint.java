/*
 * Abstract base for constraints declared at table level rather than on a single column. Both
 * constructors pass the name and optional deferrability straight to Constraint.
 */
package org.welribex.tools.database.tartarus.core.constraints;

public abstract class TableConstraint extends Constraint {

    private static final long serialVersionUID = 1L;

    protected TableConstraint(final String name) {
        super(name);
    }

    protected TableConstraint(final String name, final Deferrability deferrability) {
        super(name, deferrability);
    }

}
