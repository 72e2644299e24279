/*
 * Collects a query's parts in fields and turns them into SQL text plus a list of bound values only
 * when build or count runs. where and whereOr add to whereConditions, orderAsc and orderDesc add
 * to orderBuilder, and limit and offset store numbers, while or and and only make a grouped
 * condition to pass on to where. build and count both go through appendWhere, so each condition's
 * text and its values come out in the same order. Nothing is reset by build, so one builder can be
 * built, listed or counted several times.
 */
package com.tencent.mtt.common.dao.query;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.query.WhereCondition.CombinedCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a SELECT over one DAO's table from conditions, ordering, limit and offset. Conditions
 * given to where() are joined with AND; every value is a bound parameter.
 *
 * @param <T> entity type
 */
public class QueryBuilder<T> {
    private final AbstractDao<T, ?> dao;
    /**
     * Joined with AND in the order added; each entry is one condition or one bracketed group.
     */
    private final List<WhereCondition> whereConditions = new ArrayList<WhereCondition>();
    /**
     * Grows across calls: orderAsc(A) then orderDesc(B) gives T."A" ASC,T."B" DESC, with a comma
     * only between entries.
     */
    private final StringBuilder orderBuilder = new StringBuilder();
    /**
     * Null means not set; limit and offset are boxed so that an unset value can be told apart from
     * 0.
     */
    private Integer limit;
    private Integer offset;

    public QueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> where(WhereCondition cond, WhereCondition... condMore) {
        whereConditions.add(cond);
        for (WhereCondition condition : condMore) {
            whereConditions.add(condition);
        }
        return this;
    }

    public QueryBuilder<T> whereOr(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        // The whole OR group is one entry, so where(a).whereOr(b, c) gives a AND (b OR c) rather
        // than a AND b OR c.
        whereConditions.add(or(cond1, cond2, condMore));
        return this;
    }

    /**
     * Only makes the condition; it has no effect until it is passed to where or whereOr.
     */
    public WhereCondition or(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return new CombinedCondition(" OR ", cond1, cond2, condMore);
    }

    public WhereCondition and(WhereCondition cond1, WhereCondition cond2, WhereCondition... condMore) {
        return new CombinedCondition(" AND ", cond1, cond2, condMore);
    }

    public QueryBuilder<T> orderAsc(Property... properties) {
        return order(" ASC", properties);
    }

    public QueryBuilder<T> orderDesc(Property... properties) {
        return order(" DESC", properties);
    }

    private QueryBuilder<T> order(String direction, Property[] properties) {
        for (Property property : properties) {
            if (orderBuilder.length() > 0) {
                orderBuilder.append(',');
            }
            // Column names are quoted and prefixed with the alias T, the same alias that the
            // conditions use.
            orderBuilder.append("T.\"").append(property.columnName).append('"').append(direction);
        }
        return this;
    }

    public QueryBuilder<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Takes effect together with a limit, as in SQL.
     */
    public QueryBuilder<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    private void appendWhere(StringBuilder builder, List<Object> values) {
        if (!whereConditions.isEmpty()) {
            builder.append(" WHERE ");
            for (int i = 0; i < whereConditions.size(); i++) {
                if (i > 0) {
                    builder.append(" AND ");
                }
                WhereCondition condition = whereConditions.get(i);
                // Text and values are appended per condition, so the n-th "?" always matches the
                // n-th value in the list.
                condition.appendTo(builder, "T");
                condition.appendValuesTo(values);
            }
        }
    }

    public Query<T> build() {
        // The conditions and ORDER BY name the table as T, so the select-all SQL must use that
        // alias, as count's own SELECT does.
        StringBuilder builder = new StringBuilder(dao.getSelectAllSql());
        List<Object> values = new ArrayList<Object>();
        appendWhere(builder, values);
        if (orderBuilder.length() > 0) {
            builder.append(" ORDER BY ").append(orderBuilder);
        }
        if (limit != null) {
            // Values follow the text order: where(X>? with 5).limit(10).offset(20) gives ... WHERE
            // T."X">? LIMIT ? OFFSET ? with values [5, 10, 20].
            builder.append(" LIMIT ?");
            values.add(limit);
            if (offset != null) {
                builder.append(" OFFSET ?");
                values.add(offset);
            }
        }
        return new Query<T>(dao, builder.toString(), values);
    }

    public List<T> list() {
        // Each call builds a new Query from the builder's current state.
        return build().list();
    }

    public T unique() {
        return build().unique();
    }

    /**
     * Counts the rows matching the conditions; ordering, limit and offset do not apply.
     */
    public long count() {
        // The FROM clause gives the table the alias T, which the T. prefixes in the conditions
        // refer to.
        StringBuilder builder = new StringBuilder("SELECT COUNT(*) FROM \"").append(dao.getTablename()).append("\" T");
        List<Object> values = new ArrayList<Object>();
        appendWhere(builder, values);
        return new Query<T>(dao, builder.toString(), values).count();
    }
}
