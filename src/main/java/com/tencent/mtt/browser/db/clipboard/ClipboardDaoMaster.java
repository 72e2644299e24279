/*
 * Owns the DAO configuration for the clipboard database at schema version 1, and ClipboardBeanDao
 * is its only registered DAO. It hands out ClipboardDaoSession objects that share its helper and
 * config map, either with the Session identity scope or with a scope the caller picks.
 */
package com.tencent.mtt.browser.db.clipboard;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

public class ClipboardDaoMaster extends AbstractDaoMaster {
    public ClipboardDaoMaster(SQLiteOpenHelper helper) {
        super(helper, 1);
        // Registration puts ClipboardBeanDao's config into daoConfigMap. ClipboardDaoSession looks
        // that entry up and fails if it is absent.
        registerDaoClass(ClipboardBeanDao.class);
    }

    public static void createTables(SQLiteDatabase db, boolean ifNotExists) {
        ClipboardBeanDao.createTable(db, ifNotExists);
    }

    @Override // com.tencent.mtt.common.dao.AbstractDaoMaster
    public AbstractDaoSession newSession() {
        // The default session uses IdentityScopeType.Session.
        return createDefaultSession();
    }

    @Override // com.tencent.mtt.common.dao.AbstractDaoMaster
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    public ClipboardDaoSession createDefaultSession() {
        // Each call builds a new session over the same helper and config map.
        ClipboardDaoSession session = new ClipboardDaoSession(this.dbhelp, IdentityScopeType.Session, this.daoConfigMap);
        return session;
    }

    public ClipboardDaoSession createSession(IdentityScopeType type) {
        ClipboardDaoSession session = new ClipboardDaoSession(this.dbhelp, type, this.daoConfigMap);
        return session;
    }
}
