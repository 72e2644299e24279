/*
 * Describes one column of an entity table and builds WHERE conditions on it. Each condition method
 * pairs this property with an SQL operator fragment that ends in ? placeholders, plus the value or
 * values for them; no SQL runs here.
 */
package com.tencent.mtt.common.dao;

import com.tencent.mtt.common.dao.query.WhereCondition;
import com.tencent.mtt.common.dao.query.WhereCondition.PropertyCondition;

import java.util.Collection;

/**
 * One column of an entity table: its position in the select and bind order, Java type, property
 * name and column name. Its methods build the conditions used by QueryBuilder.
 */
public class Property {
    /**
     * Sort key that DaoConfig uses to order properties, so it is also the index into allColumns.
     */
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    /**
     * DaoConfig collects columns with this flag into pkColumns; when exactly one property has it,
     * that property becomes pkProperty.
     */
    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    public WhereCondition eq(Object value) {
        return new PropertyCondition(this, "=?", value);
    }

    public WhereCondition notEq(Object value) {
        return new PropertyCondition(this, "<>?", value);
    }

    public WhereCondition like(String value) {
        return new PropertyCondition(this, " LIKE ?", value);
    }

    public WhereCondition notLike(String value) {
        return new PropertyCondition(this, " NOT LIKE ?", value);
    }

    public WhereCondition between(Object value1, Object value2) {
        // Both bounds travel together as one array, in the order they fill the two placeholders.
        return new PropertyCondition(this, " BETWEEN ? AND ?", new Object[] {value1, value2});
    }

    public WhereCondition in(Object... inValues) {
        // The placeholder count follows the argument count, so three values give " IN (?,?,?)".
        return new PropertyCondition(this, " IN (" + placeholders(inValues.length) + ")", inValues);
    }

    public WhereCondition in(Collection<?> inValues) {
        // The collection goes through toArray into the varargs form, so its iteration order
        // decides the bind order.
        return in(inValues.toArray());
    }

    public WhereCondition notIn(Object... notInValues) {
        return new PropertyCondition(this, " NOT IN (" + placeholders(notInValues.length) + ")", notInValues);
    }

    public WhereCondition notIn(Collection<?> notInValues) {
        return notIn(notInValues.toArray());
    }

    public WhereCondition gt(Object value) {
        return new PropertyCondition(this, ">?", value);
    }

    public WhereCondition lt(Object value) {
        return new PropertyCondition(this, "<?", value);
    }

    public WhereCondition ge(Object value) {
        return new PropertyCondition(this, ">=?", value);
    }

    public WhereCondition le(Object value) {
        return new PropertyCondition(this, "<=?", value);
    }

    public WhereCondition isNull() {
        // No placeholder and no value: the fragment alone tests the column.
        return new PropertyCondition(this, " IS NULL");
    }

    public WhereCondition isNotNull() {
        return new PropertyCondition(this, " IS NOT NULL");
    }

    /**
     * Joins count question marks with commas: 1 gives "?", 3 gives "?,?,?", and a count of 0 gives
     * an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }
}
