package org.welribex.tools.database.tartarus.utils;

import java.util.List;
import java.util.stream.Collectors;

import org.welribex.tools.database.tartarus.core.JdbcColumn;

/**
 * Null-safe comparisons. A null value sorts before any other value.
 */
public class CUtl {

    public static <T extends Comparable<? super T>> int compareTo(final T a, final T b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        // The element's own compareTo runs only when both values are non-null.
        return b == null ? 1 : a.compareTo(b);
    }

    /**
     * Compares element by element; when one list is the start of the other, the shorter sorts
     * first.
     */
    public static <T extends Comparable<? super T>> int compareTo(final List<T> a, final List<T> b) {
        if (a == null || b == null) {
            // A null list sorts before every list, even an empty one.
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        for (int i = 0; i < a.size() && i < b.size(); i++) {
            final int c = compareTo(a.get(i), b.get(i));
            if (c != 0) {
                return c;
            }
        }
        // All shared positions are equal here. For example, [a] against [a, b] returns -1.
        return Integer.compare(a.size(), b.size());
    }

    /**
     * Compares two column lists by the columns' names, element by element.
     */
    public static int columnsCompareTo(final List<JdbcColumn> a, final List<JdbcColumn> b) {
        return compareTo(names(a), names(b));
    }

    private static List<String> names(final List<JdbcColumn> columns) {
        // A null list stays null, so the null-first rule above still applies. A column with a null
        // name gives a null element, which sorts first.
        return columns == null ? null : columns.stream().map(JdbcColumn::getName).collect(Collectors.toList());
    }

    /**
     * Returns the first result that isn't 0, or 0 when all are.
     */
    public static int multiCompareTo(final int... results) {
        // All comparisons have already been evaluated by the caller. The argument order sets the
        // priority.
        for (final int r : results) {
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }

}
