/*
 * Maps CircleTopic objects to the CIRCLE_TOPIC SQLite table through the generic AbstractDao. Its
 * untyped overrides cast to CircleTopic and hand off to typed helpers. Reads take the entity's
 * columns at cursor offset+0 to +2, and binds write the same fields to statement slots 1 to 3. Key
 * reads and post-insert key assignment both go through talkId. The static createTable and
 * dropTable methods build their SQL text and run it on the database they are given.
 */
package com.tencent.mtt.external.circle.publisher.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.Property;
import com.tencent.mtt.common.dao.internal.DaoConfig;

/**
 * The key is the text column talkId, not a rowid. Column order is title, pic, talkId, and that
 * order must match the read, bind and create code.
 */
public class CircleTopicDao extends AbstractDao {
    public static final String TABLENAME = "CIRCLE_TOPIC";

    public CircleTopicDao(DaoConfig config, PubDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * offset is the cursor index of the entity's first column, so offset+2 reaches talkId; with
     * offset 0 it reads column 2.
     */
    public String readTalkIdKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    /**
     * Fills an existing object in place, setting each field to null when its column holds SQL
     * NULL.
     */
    public void readFields(Cursor cursor, CircleTopic targetObj, int offset) {
        targetObj.title = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        targetObj.pic = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        targetObj.talkId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    protected void bindEntity(SQLiteStatement stmt, CircleTopic source) {
        // clearBindings resets slots left over from the previous entity, so a null field is bound
        // as NULL instead of keeping an old value.
        stmt.clearBindings();

        java.lang.String title = source.title;
        if (title != null) {
            stmt.bindString(1, title);
        }

        java.lang.String pic = source.pic;
        if (pic != null) {
            stmt.bindString(2, pic);
        }

        java.lang.String talkId = source.talkId;
        if (talkId != null) {
            stmt.bindString(3, talkId);
        }
    }

    /**
     * The key is a string supplied by the caller, so the SQLite rowid is ignored and the entity's
     * own talkId is returned as its key.
     */
    protected String assignKeyFromRowId(CircleTopic entity, long rowId) {
        return entity.talkId;
    }

    /**
     * Builds a new object with the three-argument constructor in title, pic, talkId order; a NULL
     * talkId column gives an entity with a null key.
     */
    public CircleTopic buildEntity(Cursor cursor, int offset) {
        CircleTopic topic = new CircleTopic(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
        return topic;
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return buildEntity(cursor, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readTalkIdKey(cursor, offset);
    }

    @Override
    public Object getKey(Object entity) {
        // Goes through getTalkId, so a null entity yields a null key instead of throwing.
        return getTalkId((CircleTopic) entity);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readFields(cursor, (CircleTopic) entity, offset);

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindEntity(stmt, (CircleTopic) entity);

    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignKeyFromRowId((CircleTopic) entity, rowId);
    }

    public String getTalkId(CircleTopic source) {
        return source != null ? source.talkId : null;
    }

    /**
     * Returning true lets the base class update existing rows by their talkId key.
     */
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * With ifNotExists true the text starts "CREATE TABLE IF NOT EXISTS"; with false, running it
     * fails when the table already exists.
     */
    public static final String buildCreateTableSql(boolean ifNotExists) {
        final StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(ifNotExists ? "IF NOT EXISTS " : "");
        // talkId is the NOT NULL primary key, so insertOrReplace on an existing talkId overwrites
        // that row instead of adding a second one.
        sb.append("\"CIRCLE_TOPIC\" (\"title\" TEXT,\"pic\" TEXT,\"talkId\" TEXT  PRIMARY KEY NOT NULL );");
        return sb.toString();

    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        db.execSQL(buildCreateTableSql(ifNotExists));
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL throw.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        final StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "");
        sb.append("\"CIRCLE_TOPIC\"");
        final String sql = sb.toString();
        db.execSQL(sql);

    }

    /**
     * The first argument of each Property is its column index, equal to the cursor offsets used
     * when reading and to the bind slot minus one.
     */
    public static class Properties {

        public final static Property Title = new Property(0, String.class, "title", false, "title");
        public final static Property Pic = new Property(1, String.class, "pic", false, "pic");
        public final static Property TalkId = new Property(2, String.class, "talkId", false, "talkId");
    }

}
