/*
 * Models one table index. The constructor checks that every column the members read and every
 * included column sits on the given table, and derives a sorted, duplicate-free list of the
 * columns the members read. Comparison chains members, uniqueness, partial predicate and included
 * columns. Equality is defined through that comparison, so two indexes that differ only by name
 * are equal. IndexMember, IndexMagnitude and PartialIndexPredicate supply the per-part
 * comparisons, and IndexRenderer and TableIndexes read the result through the getters.
 */
package org.welribex.tools.database.tartarus.core.indexes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.welribex.tools.database.tartarus.core.JdbcColumn;
import org.welribex.tools.database.tartarus.core.JdbcTable;
import org.welribex.tools.database.tartarus.utils.CUtl;
import org.welribex.tools.database.tartarus.utils.SUtil;

/**
 * Represents an index on a table, along the columns and expressions
 * indicated. Supports partial indexes and included/covering columns.
 * 
 * Included/covering columns take part in the comparison of indexes: two
 * indexes on the same members but with different included columns are not
 * equivalent.
 */
public class Index implements Comparable<Index>, Serializable {
    
    private static final long serialVersionUID = 1L;

    // Index name:
    
    private String name;
    
    // Uniqueness:

    private boolean unique;
    
    // Table to which this index is associated:
    
    private JdbcTable table;
    
    // Members (columns and expressions), with their order:
    
    private List<IndexMember> members;
    
    // The distinct columns that participate in the members (columns, and
    // the columns used by expressions), sorted:
    
    private List<JdbcColumn> membersParticipants;
    
    // Partial index predicate (optional):
    
    private PartialIndexPredicate partialIndexPredicate;
    
    // Included/covering (optional) columns:

    private List<JdbcColumn> includedColumns;
    
    /**
     * The name may be null or any text, but the table must be non-null and the members non-empty,
     * otherwise IllegalArgumentException is thrown. The members and included lists are wrapped
     * read-only rather than copied, so later changes the caller makes to them show through.
     */
    public Index(
            String name,
            boolean unique,
            JdbcTable table,
            List<IndexMember> members, 
            PartialIndexPredicate partialIndexPredicate,
            List<JdbcColumn> includedColumns) {
        
        // Index name has no restriction:
        
        this.name = name;
        
        this.unique = unique;
        
        if (table == null) {
            throw new IllegalArgumentException("Index's table cannot be null");
        } else {
            this.table = table;
        }
        
        if (members == null || members.isEmpty()) {
            throw new IllegalArgumentException("Index's members list cannot be empty");
        } else {
            this.members = Collections.unmodifiableList(members);
            // A TreeSet of ComparableColumn drops duplicates by catalog, schema, table and column
            // name, regardless of how JdbcColumn itself compares. For example, a member on column
            // a plus an expression over [a, b] yields {a, b}, not a, a, b.
            Set<ComparableColumn> mcols = new TreeSet<>();
            for (IndexMember m: this.members) {
                List<JdbcColumn> p = m.getMagnitude().getParticipants();
                // A magnitude may report null participants, and such a member adds no columns.
                if (p != null) {
                    for (JdbcColumn cp: p) {
                        // Check that the column indeed belongs to this table:
                        if (!columnsBelongsToTable(cp, table)) {
                            throw new IllegalArgumentException("Index's members must belong to table, but column '" + cp.getName() + "' does not");                            
                        }
                        mcols.add(new ComparableColumn(cp));
                    }
                }
            }
            // Unwraps back to the JdbcColumn objects. When two columns match by name, TreeSet.add
            // keeps the one added first.
            List<JdbcColumn> p = mcols.stream().map(c -> c.column).collect(Collectors.toList());
            // Re-sorts by JdbcColumn's own natural order, so the stored list follows that order
            // rather than the name order used for deduplication.
            Collections.sort(p);
            this.membersParticipants = Collections.unmodifiableList(p);
        }
        
        this.partialIndexPredicate = partialIndexPredicate;
        
        // Null included columns become an empty list, so getIncludedColumns never returns null.
        // Each included column is then checked against the table the same way as the member
        // columns.
        this.includedColumns = includedColumns == null ? new ArrayList<>() : Collections.unmodifiableList(includedColumns); 
        for (JdbcColumn ic: this.includedColumns) {
            if (!columnsBelongsToTable(ic, table)) {
                throw new IllegalArgumentException("Index included/covering columns must belong to table, but column '" + ic.getName() + "' does not");                            
            }
        }
        
    }
    
    @Override
    public int compareTo(Index o) {
        // A null argument sorts this index first by returning -1. Otherwise the four part
        // comparisons go to CUtl.multiCompareTo in the order written. The name and the table are
        // not compared directly; the table enters only through the member columns.
        if (o == null) {
            return -1;
        }
        return CUtl.multiCompareTo(
                CUtl.compareTo(this.members, o.members), 
                uniqueCompareTo(this.unique, o.unique),
                CUtl.compareTo(this.partialIndexPredicate, o.partialIndexPredicate),
                CUtl.columnsCompareTo(this.includedColumns, o.includedColumns));
    }
    
    @Override
    public int hashCode() {
        // Only the uniqueness flag feeds the hash: 31 * 1 + 1231 = 1262 for a unique index and 31
        // * 1 + 1237 = 1268 otherwise, so every index gets one of two hash values.
        final int prime = 31;
        int result = 1;
        result = prime * result + (unique ? 1231 : 1237);
        return result;
    }

    // Two indexes are equal when their natural ordering considers them equal.
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The classes must match exactly, so a subclass instance is never equal to an Index even
        // when compareTo would return 0.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Index other = (Index) obj;
        return compareTo(other) == 0;
    }
    
    /**
     * A column belongs to the table when catalog, schema and table name all match under
     * SUtil.equals; the JdbcTable objects are not compared by identity.
     */
    private boolean columnsBelongsToTable(JdbcColumn c, JdbcTable t) {
        return
                SUtil.equals(c.getTable().getCatalog(), t.getCatalog()) &&
                SUtil.equals(c.getTable().getSchema(), t.getSchema()) &&
                SUtil.equals(c.getTable().getName(), t.getName());
    }
    
    /**
     * Boolean.compare puts false before true, so when members already compare equal a non-unique
     * index sorts before a unique one.
     */
    private int uniqueCompareTo(boolean a, boolean b) {
        return Boolean.compare(a, b);
    }
    
    
    /**
     * Gives columns a name-based identity for the TreeSet in the constructor. Equals, hashCode and
     * compareTo all use catalog, schema, table and column name, and the wrapped column is kept
     * only so it can be unwrapped afterwards.
     */
    private static class ComparableColumn implements Comparable<ComparableColumn> {

        private String catalog;
        private String schema;
        private String table;
        private String name;
        private JdbcColumn column;
        
        /**
         * Reads the four names once, when the wrapper is built.
         */
        protected ComparableColumn(JdbcColumn column) {
            this.catalog = column.getTable().getCatalog();
            this.schema = column.getTable().getSchema();
            this.table = column.getTable().getName();
            this.name = column.getName();
            this.column = column;
        }
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((catalog == null) ? 0 : catalog.hashCode());
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            result = prime * result + ((schema == null) ? 0 : schema.hashCode());
            result = prime * result + ((table == null) ? 0 : table.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ComparableColumn other = (ComparableColumn) obj;
            if (catalog == null) {
                if (other.catalog != null) {
                    return false;
                }
            } else if (!catalog.equals(other.catalog)) {
                return false;
            }
            if (name == null) {
                if (other.name != null) {
                    return false;
                }
            } else if (!name.equals(other.name)) {
                return false;
            }
            if (schema == null) {
                if (other.schema != null) {
                    return false;
                }
            } else if (!schema.equals(other.schema)) {
                return false;
            }
            if (table == null) {
                if (other.table != null) {
                    return false;
                }
            } else if (!table.equals(other.table)) {
                return false;
            }
            return true;
        }
        
        @Override
        public int compareTo(ComparableColumn o) {
            // Orders by catalog, then schema, then table, then column name, the same fields equals
            // checks, so the TreeSet and equals agree on what counts as a duplicate.
            return CUtl.multiCompareTo(
                    CUtl.compareTo(this.catalog, o.catalog), 
                    CUtl.compareTo(this.schema, o.schema), 
                    CUtl.compareTo(this.table, o.table), 
                    CUtl.compareTo(this.name, o.name));
        }
        
    }

    public String getName() {
        return name;
    }

    public boolean isUnique() {
        return unique;
    }

    public JdbcTable getTable() {
        return table;
    }

    public List<IndexMember> getMembers() {
        return members;
    }
    
    /**
     * Holds the distinct, sorted columns read by the members only; the partial predicate's
     * participants and the included columns are not in it.
     */
    public List<JdbcColumn> getMembersParticipants() {
        return membersParticipants;
    }

    public PartialIndexPredicate getPartialIndexPredicate() {
        return partialIndexPredicate;
    }
    
    /**
     * Never null; the list is empty when none were given.
     */
    public List<JdbcColumn> getIncludedColumns() {
        return includedColumns;
    }

}
