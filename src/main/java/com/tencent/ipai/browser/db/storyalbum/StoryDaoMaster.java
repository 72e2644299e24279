/*
 * Sets up the story-album SQLite schema at version 12 and hands out sessions for its thirteen DAO
 * classes. The constructor registers each DAO class with the base master, and StoryDaoSession
 * later looks each one up in daoConfigMap, clones its config and builds the DAO. On a fresh
 * database StoryDbOpenHelper creates all tables through createAllTables. On an older one
 * StoryDbUpgradeHelper rebuilds each table whose schema changed after the stored version, copies
 * video ranges from album ext JSON into image rows, and then deletes albums with status 0. The
 * static JSON helpers read single keys out of the ext column during that migration.
 */
package com.tencent.ipai.browser.db.storyalbum;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tencent.common.data.MediaRange;
import com.tencent.ipai.story.storyedit.util.VideoRangeUtils;
import com.tencent.ipai.story.util.StoryExceptionUtil;
import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;
import com.tencent.mtt.external.cooperate.facade.ICooperateService;
import com.tencent.mtt.qbcontext.core.QBContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryDaoMaster extends AbstractDaoMaster
{
    /**
     * Returns the value under key s from the JSON text s2. It returns null when s2 is null or
     * empty, when s2 isn't valid JSON, or when the key is absent; every JSONException is
     * swallowed, so callers only test for null.
     */
    public static String getJsonString(final String s, final String s2) {
        final JSONObject json = parseJson(s2);
        String string = null;
        if (json != null) {
            try {
                string = json.getString(s);
            }
            catch (JSONException ex) {}
        }
        return string;
    }
    
    /**
     * TextUtils.isEmpty treats null the same as "", so both give null without any parsing.
     * Malformed text also gives null instead of throwing.
     */
    public static JSONObject parseJson(final String s) {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                jsonObject = new JSONObject(s);
            }
            catch (JSONException ex) {}
        }
        return jsonObject;
    }
    
    /**
     * The version 12 passed here must agree with the version in StoryDbOpenHelper. Each class
     * registered here gets an entry in daoConfigMap, and StoryDaoSession calls
     * map.get(...).clone() on all thirteen, so removing a registration makes session creation
     * throw a NullPointerException.
     */
    public StoryDaoMaster(final StoryDbUpgradeHelper storyDbUpgradeHelper) {
        super(storyDbUpgradeHelper, 12);
        this.registerDaoClass(StoryAlbumBeanDao.class);
        this.registerDaoClass(StoryAlbumImageBeanDao.class);
        this.registerDaoClass(StoryAlbumMusicDao.class);
        this.registerDaoClass(ImageFileInfoBeanDao.class);
        this.registerDaoClass(StoryThemeBeanDao.class);
        this.registerDaoClass(StoryImageClassifyBeanDao.class);
        this.registerDaoClass(StoryAlbumPostBeanDao.class);
        this.registerDaoClass(StoryAlbumMusicTabBeenDao.class);
        this.registerDaoClass(StoryFilterBeanDao.class);
        this.registerDaoClass(StoryMusicListBeanDao.class);
        this.registerDaoClass(StoryMusicTabListBeanDao.class);
        this.registerDaoClass(StoryThemeListBeanDao.class);
        this.registerDaoClass(StoryFilterListBeanDao.class);
    }
    
    /**
     * Creates the thirteen tables in the same order they are registered. The flag goes to each
     * createTableSql, where true adds IF NOT EXISTS; onCreate passes false, so this fails if a
     * table already exists.
     */
    public static void createAllTables(final SQLiteDatabase sqLiteDatabase, final boolean b) {
        StoryAlbumBeanDao.createTable(sqLiteDatabase, b);
        StoryAlbumImageBeanDao.createTable(sqLiteDatabase, b);
        StoryAlbumMusicDao.createTable(sqLiteDatabase, b);
        ImageFileInfoBeanDao.createTable(sqLiteDatabase, b);
        StoryThemeBeanDao.createTable(sqLiteDatabase, b);
        StoryImageClassifyBeanDao.createTable(sqLiteDatabase, b);
        StoryAlbumPostBeanDao.createTable(sqLiteDatabase, b);
        StoryAlbumMusicTabBeenDao.createTable(sqLiteDatabase, b);
        StoryFilterBeanDao.createTable(sqLiteDatabase, b);
        StoryMusicListBeanDao.createTable(sqLiteDatabase, b);
        StoryMusicTabListBeanDao.createTable(sqLiteDatabase, b);
        StoryThemeListBeanDao.createTable(sqLiteDatabase, b);
        StoryFilterListBeanDao.createTable(sqLiteDatabase, b);
    }
    
    /**
     * Sessions default to IdentityScopeType.Session. Each session gets its own clones of the
     * configs registered in this master, bound to this master's helper.
     */
    public StoryDaoSession createSession() {
        return new StoryDaoSession(this.dbhelp, IdentityScopeType.Session, this.daoConfigMap);
    }
    
    public StoryDaoSession createSession(final IdentityScopeType identityScopeType) {
        return new StoryDaoSession(this.dbhelp, identityScopeType, this.daoConfigMap);
    }
    
    /**
     * Both base-class factory methods delegate to createSession, so callers always get a
     * StoryDaoSession back.
     */
    @Override
    public AbstractDaoSession newSession() {
        return this.createSession();
    }
    
    @Override
    public AbstractDaoSession newSession(final IdentityScopeType identityScopeType) {
        return this.createSession(identityScopeType);
    }
    
    /**
     * The concrete helper to pass to the StoryDaoMaster constructor. It inherits onCreate and
     * version 12 from StoryDbOpenHelper and adds the migration in onUpgrade.
     */
    public static class StoryDbUpgradeHelper extends StoryDbOpenHelper
    {
        public StoryDbUpgradeHelper(final Context context, final String s, final SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, s, cursorFactory);
        }
        
        // Copies the video ranges kept in each album's ext JSON into its StoryAlbumImage rows.
        void transferRanges(final SQLiteDatabase sqLiteDatabase) {
            Cursor query;
            // If the query throws, the error is reported through ICooperateService with the tag
            // transferRanges1 and query stays null, so nothing else runs except the null-checked
            // close.
            try {
                query = sqLiteDatabase.query("StoryAlbum", new String[] { StoryAlbumBeanDao.Properties.Id.columnName, StoryAlbumBeanDao.Properties.Ext.columnName }, null, null, null, null, null);
            }
            catch (Throwable t) {
                QBContext.getInstance().getService(ICooperateService.class).handleCatchException(Thread.currentThread(), StoryExceptionUtil.wrapException(t, "transferRanges1"), null, null);
                query = null;
            }
            if (query != null && query.getCount() > 0) {
                try {
                    while (query.moveToNext()) {
                        // Starts as an empty map, so an album with empty ext skips the update
                        // loop. The keys are matched against ImageFileInfo.sdcardfileid, and the
                        // values carry the start and end written to the image rows.
                        HashMap<Integer, MediaRange> ranges = new HashMap<Integer, MediaRange>();
                        final int albumId = query.getInt(query.getColumnIndex(StoryAlbumBeanDao.Properties.Id.columnName));
                        final String string = query.getString(query.getColumnIndex(StoryAlbumBeanDao.Properties.Ext.columnName));
                        if (!TextUtils.isEmpty(string)) {
                            // getJsonString gives null when ext isn't JSON or has no video_ranges
                            // key. The check below skips the album if parseRanges yields null or
                            // an empty map.
                            ranges = VideoRangeUtils.parseRanges(StoryDaoMaster.getJsonString("video_ranges", string));
                        }
                        if (ranges != null && ranges.size() > 0) {
                            for (final Map.Entry<Integer, MediaRange> entry : ranges.entrySet()) {
                                final Integer n = entry.getKey();
                                final MediaRange mediaRange = entry.getValue();
                                try {
                                    // For album 3 and an entry 5 → (100, 2000), this runs: update
                                    // StoryAlbumImage set rangestart=100,rangeend=2000 where
                                    // imageid in(select id from ImageFileInfo where
                                    // sdcardfileid=5) and albumid=3. A SQLiteException on one
                                    // entry is swallowed, so the remaining entries and albums
                                    // still run.
                                    sqLiteDatabase.execSQL("update StoryAlbumImage set rangestart=" + mediaRange.start + ",rangeend=" + mediaRange.end + " where imageid in(select id from ImageFileInfo where sdcardfileid=" + n + ") and albumid=" + albumId);
                                }
                                catch (SQLiteException ex) {}
                            }
                        }
                    }
                }
                catch (Throwable t2) {
                    // Any other error ends the walk over albums and is reported with the tag
                    // transferRanges2. The cursor is still closed below.
                    QBContext.getInstance().getService(ICooperateService.class).handleCatchException(Thread.currentThread(), StoryExceptionUtil.wrapException(t2, "transferRanges2"), null, null);
                }
            }
            if (query != null) {
                query.close();
            }
        }
        
        /**
         * Each table goes through DBUpgradeUtil.upgrade only if the stored version predates that
         * table's last schema change, so the checks are independent rather than cumulative steps.
         * For example, with oldVersion 9 only StoryAlbumImage, the range transfer, StoryMusicTab
         * and the four list tables run. StoryAlbum, StoryTheme and the other tables are left
         * alone, and the status-0 cleanup is skipped.
         */
        @Override
        public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
            if (9 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryAlbum", DBUpgradeUtil.toColumnPropertys(StoryAlbumBeanDao.getAllProperties()), StoryAlbumBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryAlbum"), null, null);
            }
            if (10 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryAlbumImage", DBUpgradeUtil.toColumnPropertys(StoryAlbumImageBeanDao.getAllProperties()), StoryAlbumImageBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryAlbumImage"), null, null);
                // The ranges are copied only after StoryAlbumImage has been passed through the
                // upgrade with its current createTableSql, so the update statements run against
                // the rebuilt table.
                if (oldVersion <= 9) {
                    this.transferRanges(sqLiteDatabase);
                }
            }
            if (8 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryAlbumMusic", DBUpgradeUtil.toColumnPropertys(StoryAlbumMusicDao.getAllProperties()), StoryAlbumMusicDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryAlbumMusic"), null, null);
            }
            if (7 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "ImageFileInfo", DBUpgradeUtil.toColumnPropertys(ImageFileInfoBeanDao.getAllProperties()), ImageFileInfoBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("ImageFileInfo"), null, null);
            }
            if (9 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryTheme", DBUpgradeUtil.toColumnPropertys(StoryThemeBeanDao.getAllProperties()), StoryThemeBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryTheme"), null, null);
            }
            if (7 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryImageClassify", DBUpgradeUtil.toColumnPropertys(StoryImageClassifyBeanDao.getAllProperties()), StoryImageClassifyBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryImageClassify"), null, null);
            }
            if (7 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryAlbumPost", DBUpgradeUtil.toColumnPropertys(StoryAlbumPostBeanDao.getAllProperties()), StoryAlbumPostBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryAlbumPost"), null, null);
            }
            if (11 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryMusicTab", DBUpgradeUtil.toColumnPropertys(StoryAlbumMusicTabBeenDao.getAllProperties()), StoryAlbumMusicTabBeenDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryMusicTab"), null, null);
            }
            if (8 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryFilter", DBUpgradeUtil.toColumnPropertys(StoryFilterBeanDao.getAllProperties()), StoryFilterBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryFilter"), null, null);
            }
            if (12 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryMusicList", DBUpgradeUtil.toColumnPropertys(StoryMusicListBeanDao.getAllProperties()), StoryMusicListBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryMusicList"), null, null);
            }
            if (12 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryMusicTabList", DBUpgradeUtil.toColumnPropertys(StoryMusicTabListBeanDao.getAllProperties()), StoryMusicTabListBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryMusicTabList"), null, null);
            }
            if (12 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryThemeList", DBUpgradeUtil.toColumnPropertys(StoryThemeListBeanDao.getAllProperties()), StoryThemeListBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryThemeList"), null, null);
            }
            if (12 > oldVersion) {
                DBUpgradeUtil.upgrade(sqLiteDatabase, "StoryFilterList", DBUpgradeUtil.toColumnPropertys(StoryFilterListBeanDao.getAllProperties()), StoryFilterListBeanDao.createTableSql(false), DBUpgradeUtil.getDropTableSqlString("StoryFilterList"), null, null);
            }
            // This cleanup runs after all the table upgrades above. For any oldVersion below 9,
            // both StoryAlbum and StoryAlbumImage have already been passed through the upgrade.
            if (oldVersion < 9) {
                // Albums with status 0 are removed together with their images.
                Cursor query;
                try {
                    query = sqLiteDatabase.query("StoryAlbum", new String[] { StoryAlbumBeanDao.Properties.Id.columnName }, StoryAlbumBeanDao.Properties.Status.columnName + " = 0", null, null, null, null);
                }
                catch (Throwable t) {
                    QBContext.getInstance().getService(ICooperateService.class).handleCatchException(Thread.currentThread(), StoryExceptionUtil.wrapException(t, "STORY_DB_SCHEMA_UPGRADE_QUERY"), null, null);
                    query = null;
                }
                if (query != null && query.getCount() > 0) {
                    // All ids are gathered before any delete runs. If reading the cursor fails
                    // midway, the ids read so far are still deleted, because the list is kept
                    // after the error is reported.
                    final ArrayList<Integer> albumIds = new ArrayList<Integer>();
                    try {
                        while (query.moveToNext()) {
                            albumIds.add(query.getInt(query.getColumnIndex(StoryAlbumBeanDao.Properties.Id.columnName)));
                        }
                    }
                    catch (Throwable t) {
                        QBContext.getInstance().getService(ICooperateService.class).handleCatchException(Thread.currentThread(), StoryExceptionUtil.wrapException(t, "STORY_DB_SCHEMA_UPGRADE_GET_INDEX"), null, null);
                    }
                    if (albumIds.size() > 0) {
                        try {
                            // For each id the album row is deleted first, then its StoryAlbumImage
                            // rows. An error on any delete stops the remaining ids and is reported
                            // with the tag STORY_DB_SCHEMA_UPGRADE.
                            for (int i = 0; i < albumIds.size(); ++i) {
                                final int intValue = albumIds.get(i);
                                sqLiteDatabase.delete("StoryAlbum", "id = " + intValue, null);
                                sqLiteDatabase.delete("StoryAlbumImage", "albumid = " + intValue, null);
                            }
                        }
                        catch (Throwable t) {
                            QBContext.getInstance().getService(ICooperateService.class).handleCatchException(Thread.currentThread(), StoryExceptionUtil.wrapException(t, "STORY_DB_SCHEMA_UPGRADE"), null, null);
                        }
                    }
                }
                if (query != null) {
                    query.close();
                }
            }
        }
    }
    
    /**
     * Fixes the database version at 12. SQLiteOpenHelper calls onCreate for a new database file
     * and the subclass's onUpgrade when the stored version is lower; subclasses must supply
     * onUpgrade.
     */
    public abstract static class StoryDbOpenHelper extends SQLiteOpenHelper
    {
        public StoryDbOpenHelper(final Context context, final String s, final SQLiteDatabase.CursorFactory cursorFactory) {
            super(context, s, cursorFactory, 12);
        }
        
        @Override
        public void onCreate(final SQLiteDatabase sqLiteDatabase) {
            StoryDaoMaster.createAllTables(sqLiteDatabase, false);
        }
    }
}
