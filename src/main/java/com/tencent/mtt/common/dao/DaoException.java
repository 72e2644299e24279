/*
 * Runtime exception, since the Android SQLException it extends is unchecked; callers need not
 * declare it.
 */
package com.tencent.mtt.common.dao;

import android.database.SQLException;

/**
 * Thrown when an entity or table does not fit the DAO operation asked for.
 */
public class DaoException extends SQLException {

    public DaoException(String error) {
        super(error);
    }
}
