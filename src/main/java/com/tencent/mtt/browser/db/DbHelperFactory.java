/*
 * Caches one SQLiteOpenHelper per database name in a map guarded by the class lock, so repeated
 * calls with one name share a helper. Each helper opens its file at FILE_DB_VERSION and rebuilds
 * all tables whenever the stored version differs, upward or downward.
 */
package com.tencent.mtt.browser.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.db.file.FileDaoMaster;

import java.util.HashMap;

/**
 * Hands out one open helper per file database name. The file database only indexes files found
 * on storage, so a schema change rebuilds its table.
 */
public class DbHelperFactory {
    /** FileDaoMaster's schema version. */
    private static final int FILE_DB_VERSION = 11;
    /**
     * Entries are never removed, so a helper lives as long as the process.
     */
    private static final HashMap<String, SQLiteOpenHelper> sHelpers = new HashMap<String, SQLiteOpenHelper>();

    public static synchronized SQLiteOpenHelper getHelper(String name) {
        SQLiteOpenHelper helper = sHelpers.get(name);
        if (helper == null) {
            helper = new FileDbHelper(name);
            sHelpers.put(name, helper);
        }
        return helper;
    }

    static class FileDbHelper extends SQLiteOpenHelper {
        FileDbHelper(String name) {
            super(ContextHolder.getAppContext(), name, null, FILE_DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            FileDaoMaster.createAllTables(db, true);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drop then create: stored rows are lost on any version change, including a downgrade,
            // which reuses this path.
            FileDaoMaster.dropAllTables(db, true);
            FileDaoMaster.createAllTables(db, true);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }
}
