/*
 * Gives each piece of a WHERE clause two steps, one writing its text and one adding its values,
 * which callers run in the same order for every piece. PropertyCondition writes a quoted column
 * followed by an operator string and converts its values to column form when it is built.
 * CombinedCondition nests other conditions in brackets and, for both steps, walks them in the same
 * order, so placeholders and values stay lined up however deep the nesting goes.
 */
package com.tencent.mtt.common.dao.query;

import com.tencent.mtt.common.dao.Property;

import java.util.Date;
import java.util.List;

/**
 * A piece of a WHERE clause. Values are never written into the SQL text: each one becomes a "?"
 * and is handed on as a bound argument.
 */
public interface WhereCondition {

    void appendTo(StringBuilder builder, String tableAlias);

    void appendValuesTo(List<Object> values);

    /**
     * A condition on one column, e.g. T."SIZE"<?.
     */
    class PropertyCondition implements WhereCondition {
        public final Property property;
        /**
         * Appended right after the quoted column, so the operator carries its own placeholders,
         * one "?" for each value.
         */
        public final String op;
        private final Object[] values;

        public PropertyCondition(Property property, String op) {
            this.property = property;
            this.op = op;
            // For an operator that takes no values, which then adds nothing in appendValuesTo.
            this.values = new Object[0];
        }

        public PropertyCondition(Property property, String op, Object value) {
            // Wraps the single value so that it goes through the same conversion as an array.
            this(property, op, new Object[] {value});
        }

        public PropertyCondition(Property property, String op, Object[] values) {
            this.property = property;
            this.op = op;
            this.values = new Object[values.length];
            for (int i = 0; i < values.length; i++) {
                // Converted once here: a Date becomes its epoch milliseconds as a long, true
                // becomes 1 and false becomes 0, and anything else is kept as it is.
                this.values[i] = toDbValue(values[i]);
            }
        }

        private static Object toDbValue(Object value) {
            if (value instanceof Date) {
                return ((Date) value).getTime();
            } else if (value instanceof Boolean) {
                return ((Boolean) value) ? 1 : 0;
            }
            return value;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            // A null alias leaves the column unqualified, as "SIZE"<? instead of T."SIZE"<?.
            if (tableAlias != null) {
                builder.append(tableAlias).append('.');
            }
            builder.append('"').append(property.columnName).append('"').append(op);
        }

        @Override
        public void appendValuesTo(List<Object> valuesTarget) {
            for (Object value : values) {
                valuesTarget.add(value);
            }
        }
    }

    /**
     * Conditions joined by AND or OR, in brackets.
     */
    class CombinedCondition implements WhereCondition {
        private final String combineOp;
        private final WhereCondition[] conditions;

        public CombinedCondition(String combineOp, WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
            this.combineOp = combineOp;
            // Holds at least two conditions; cond1 and cond2 come first, followed by condMore in
            // the order given.
            conditions = new WhereCondition[2 + condMore.length];
            conditions[0] = cond1;
            conditions[1] = cond2;
            System.arraycopy(condMore, 0, conditions, 2, condMore.length);
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            builder.append('(');
            // or(a, b, c) gives (a OR b OR c), with combineOp placed only between conditions.
            for (int i = 0; i < conditions.length; i++) {
                if (i > 0) {
                    builder.append(combineOp);
                }
                conditions[i].appendTo(builder, tableAlias);
            }
            builder.append(')');
        }

        @Override
        public void appendValuesTo(List<Object> values) {
            // Same order as appendTo, so nested values fall in the order of their placeholders.
            for (WhereCondition condition : conditions) {
                condition.appendValuesTo(values);
            }
        }
    }
}
