/*
 * Lazily builds a single picture-info session and keeps it in a static field, so every caller gets
 * the same instance. The synchronized accessor makes sure only the first call, even when calls
 * race, builds the helper and the session.
 */
package com.tencent.mtt.browser.db.imagefile;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.ContextHolder;

/**
 * Opens the picture info database once and hands out its one session; a database of an older
 * layout is made anew.
 */
public class ImageFileDbProviderFactory {
    /**
     * Stays null until the first getProvider call, and is never reset after that.
     */
    private static ImageFileInfoDaoSession provider = null;

    public static synchronized ImageFileInfoDaoSession getProvider() {
        if (provider == null) {
            // The helper is keyed to SCHEMA_VERSION, so raising that constant is what makes
            // onUpgrade run when the database is next opened.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(ContextHolder.getAppContext(), "imagefileinfo.db", null,
                    ImageFileInfoDaoMaster.SCHEMA_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    ImageFileInfoDaoMaster.createAllTables(db, false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Tables are dropped before they are recreated, so every stored row is lost on
                    // any version change; reversing the two calls would try to create tables that
                    // already exist.
                    ImageFileInfoDaoMaster.dropAllTables(db, true);
                    ImageFileInfoDaoMaster.createAllTables(db, false);
                }
            };
            provider = new ImageFileInfoDaoMaster(helper).createDefaultSession();
        }
        return provider;
    }
}
