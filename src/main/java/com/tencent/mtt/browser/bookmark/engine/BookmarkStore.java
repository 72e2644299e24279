/*
 * Bookmark storage hooks that carry no behavior: every lifecycle, change and row method has an
 * empty body, insertRecord always returns -1 and getPendingActions always returns null.
 */
package com.tencent.mtt.browser.bookmark.engine;

import MTT.BMActionU;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BookmarkStore {

    public void onOpen() {

    }

    public long insertRecord(SQLiteDatabase db, int id, int parentId) {
        // Returns -1 for any arguments, and nothing is written to db.
        return -1;
    }

    public void onClose() {

    }

    public void onVersionChange(int oldVaersion, int newVersion, int action) {

    }

    public void onBookmarkChanged(int id, Bookmark parent, Bookmark changed) {

    }

    public void onBookmarkUpdated(int id, Bookmark parent, Bookmark updated) {

    }

    public void insertRows(List<ContentValues> contentValues) {

    }

    public void updateRows(List<ContentValues> contentValues) {

    }

    public ArrayList<BMActionU> getPendingActions() {
        // Returns null rather than an empty list, so a caller needs a null check before iterating.
        return null;
    }
}
