package org.welribex.tools.database.tartarus.core;

import java.io.Serializable;

/**
 * A column of a table or a view, as the driver's column metadata describes it. Columns sort in
 * their order in the table (their ordinal position), not by name.
 */
public class JdbcColumn implements Comparable<JdbcColumn>, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * How a column gets a value when an insert gives none: an identity (auto-increment) column, or
     * a default value.
     */
    public enum AutogenerationType {
        IDENTITY, DEFAULT_CONSTRAINT;
    }

    /**
     * Back-reference to the owning table. Index and JdbcKeyColumn read it to match catalog, schema
     * and table name.
     */
    private JdbcTable table;
    private String name;
    private int dataType;
    private String typeName;
    /**
     * Boxed so it can be null, unlike dataType and nullable.
     */
    private Integer columnSize;
    private Integer decimalDigits;
    private int nullable;
    private String columnDef;
    private int ordinalPosition;
    private String isNullable;
    private AutogenerationType autogenerationType;

    @Override
    public int compareTo(final JdbcColumn o) {
        // Only the ordinal position is compared, so two different columns at the same position
        // compare as 0. equals is still Object identity.
        return Integer.compare(this.ordinalPosition, o.ordinalPosition);
    }

    @Override
    public String toString() {
        // Just the column name, without the table.
        return this.name;
    }

    public JdbcTable getTable() {
        return table;
    }

    public void setTable(final JdbcTable table) {
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * A java.sql.Types value.
     */
    public int getDataType() {
        return dataType;
    }

    public void setDataType(final int dataType) {
        this.dataType = dataType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    public Integer getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(final Integer columnSize) {
        this.columnSize = columnSize;
    }

    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    /**
     * A DatabaseMetaData columnNoNulls, columnNullable or columnNullableUnknown value.
     */
    public int getNullable() {
        return nullable;
    }

    public void setNullable(final int nullable) {
        this.nullable = nullable;
    }

    public String getColumnDef() {
        return columnDef;
    }

    public void setColumnDef(final String columnDef) {
        this.columnDef = columnDef;
    }

    public int getOrdinalPosition() {
        return ordinalPosition;
    }

    public void setOrdinalPosition(final int ordinalPosition) {
        this.ordinalPosition = ordinalPosition;
    }

    /**
     * "YES", "NO" or "" (unknown), as the driver reports it.
     */
    public String getIsNullable() {
        return isNullable;
    }

    public void setIsNullable(final String isNullable) {
        this.isNullable = isNullable;
    }

    public AutogenerationType getAutogenerationType() {
        return autogenerationType;
    }

    public void setAutogenerationType(final AutogenerationType autogenerationType) {
        this.autogenerationType = autogenerationType;
    }

}
