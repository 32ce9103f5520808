package org.welribex.tools.database.tartarus.core.constraints;

/**
 * When a constraint is checked; fields holding it may also be null.
 */
public enum Deferrability {
    /**
     * Constraint.sameBase treats two null deferrabilities as equal.
     */
    NOT_DEFERRABLE, INITIALLY_IMMEDIATE, INITIALLY_DEFERRED;
}
