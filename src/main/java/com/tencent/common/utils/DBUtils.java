/*
 * Two SQLite helpers over a database the caller has opened: one looks a table name up in the
 * schema table, and the other empties a table.
 */
package com.tencent.common.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Table helpers over SQLiteDatabase.
 */
public class DBUtils {

    public static boolean existTable(SQLiteDatabase db, String tableName) {
        // The name is bound as a query parameter and the count comes from the single result row;
        // the cursor is closed even if reading it throws.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] {tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public static void clearTable(SQLiteDatabase db, String tableName) {
        // Removes every row but keeps the table and its schema; the name is wrapped in double
        // quotes as an SQL identifier.
        db.execSQL("DELETE FROM \"" + tableName + "\"");
    }
}
