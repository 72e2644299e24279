/*
 * Holds finished SQL and its bound values as strings, and runs the SQL on its DAO's database. The
 * DAO turns the rows into entities, or the query reads a single count.
 */
package com.tencent.mtt.common.dao.query;

import android.database.Cursor;

import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.DaoException;

import java.util.List;

/**
 * A built query: its SQL and the values bound to its parameters, run through its DAO.
 *
 * @param <T> entity type
 */
public class Query<T> {
    private final AbstractDao<T, ?> dao;
    private final String sql;
    private final String[] parameters;

    Query(AbstractDao<T, ?> dao, String sql, List<Object> values) {
        this.dao = dao;
        this.sql = sql;
        parameters = new String[values.size()];
        for (int i = 0; i < parameters.length; i++) {
            Object value = values.get(i);
            // Bind values go in as strings through toString; a null value stays null.
            parameters[i] = value != null ? value.toString() : null;
        }
    }

    public AbstractDao<T, ?> getDao() {
        return dao;
    }

    public String getSql() {
        return sql;
    }

    public List<T> list() {
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        try {
            // The cursor is closed in finally, even when loading throws.
            return dao.loadAllFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the only matching entity, or null when none matches.
     */
    public T unique() {
        List<T> list = list();
        // Loads every match before checking, so a query matching many rows reads them all first.
        if (list.size() > 1) {
            throw new DaoException("Expected unique result, but count was " + list.size());
        }
        return list.isEmpty() ? null : list.get(0);
    }

    long count() {
        Cursor cursor = dao.getDatabase().rawQuery(sql, parameters);
        try {
            // Takes the first column of the first row, so the SQL must be a count query; with no
            // rows the count is 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
