package org.welribex.tools.database.tartarus.utils;

public class SUtil {

    /**
     * A null or blank string counts as empty.
     */
    public static boolean isEmpty(final String s) {
        // For example, "   " counts as empty.
        return s == null || s.trim().isEmpty();
    }

    public static boolean equals(final String a, final String b) {
        // Two nulls are equal, and null never equals a non-null string.
        return a == null ? b == null : a.equals(b);
    }

}
