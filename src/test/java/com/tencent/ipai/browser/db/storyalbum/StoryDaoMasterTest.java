package com.tencent.ipai.browser.db.storyalbum;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoryDaoMasterTest {

    @After
    public void tearDown() throws Exception {
        forget(StoryAlbumDBHelper.class, "instance");
        forget(StoryDaoManager.class, "session");
    }

    @Test
    public void upgradeFromVersion8MovesVideoRangesIntoAlbumImagesAndDropsUnsavedAlbums() {
        Context context = RuntimeEnvironment.getApplication();
        context.getDatabasePath("storyalbum.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("storyalbum.db"), null);
        old.execSQL("CREATE TABLE StoryAlbum (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, status INTEGER DEFAULT 0, ext TEXT)");
        old.execSQL("CREATE TABLE StoryAlbumImage (id INTEGER PRIMARY KEY AUTOINCREMENT, albumid INTEGER, imageid INTEGER, priority INTEGER NOT NULL DEFAULT 0)");
        ImageFileInfoBeanDao.createTable(old, false);
        old.execSQL("INSERT INTO ImageFileInfo (id, filepath, sdcardfileid) VALUES (5, '/sdcard/DCIM/v.mp4', 77)");
        old.execSQL("INSERT INTO StoryAlbum (id, name, status, ext) VALUES (1, 'Trip', 1, ?)",
                new Object[]{"{\"video_ranges\":{\"77\":{\"start\":0.25,\"end\":0.75}}}"});
        old.execSQL("INSERT INTO StoryAlbum (id, name, status) VALUES (2, 'Draft', 0)");
        old.execSQL("INSERT INTO StoryAlbumImage (albumid, imageid, priority) VALUES (1, 5, 3)");
        old.execSQL("INSERT INTO StoryAlbumImage (albumid, imageid, priority) VALUES (2, 5, 1)");
        old.setVersion(8);
        old.close();

        StoryDaoSession session = StoryDaoManager.getSession();

        List<StoryAlbumBean> albums = session.getAlbumDao().loadAll();
        assertEquals(1, albums.size());
        assertEquals("Trip", albums.get(0).name);
        List<StoryAlbumImageBean> images = session.getAlbumImageDao().loadAll();
        assertEquals(1, images.size());
        assertEquals(1, images.get(0).albumId.intValue());
        assertEquals(3, images.get(0).priority);
        assertEquals(0.25f, images.get(0).rangeStart, 0.0001f);
        assertEquals(0.75f, images.get(0).rangeEnd, 0.0001f);

        ArrayList<ImageFileInfo> joined = StoryAlbumDBHelper.getInstance().getAlbumImageFileInfos(1, new ArrayList<Integer>(Arrays.asList(0)));
        assertEquals(1, joined.size());
        assertEquals("/sdcard/DCIM/v.mp4", joined.get(0).filePath);
        assertEquals(77, joined.get(0).sdcardFileId.intValue());
        assertEquals(images.get(0).id.intValue(), joined.get(0).albumImageId);
        assertEquals(0.25f, joined.get(0).rangeStart, 0.0001f);

        StoryThemeBean theme = new StoryThemeBean();
        theme.id = 4;
        theme.name = "Film";
        theme.musicId = 12;
        session.getThemeDao().insert(theme);
        List<StoryThemeBean> found = session.getThemeDao().queryBuilder()
                .where(StoryThemeBeanDao.Properties.Music_id.eq(12)).list();
        assertEquals(1, found.size());
        assertEquals("Film", found.get(0).name);
        assertEquals(1, found.get(0).state);
    }

    /** Music lists saved off the main thread inside a caller's transaction stay, with the caller's own work. */
    @Test
    public void musicListSavedInsideACallersTransactionIsKept() throws Exception {
        final StoryDaoSession session = StoryDaoManager.getSession();
        final Throwable[] failed = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            public void run() {
                SQLiteDatabase db = session.getDatabase();
                try {
                    db.beginTransaction();
                    try {
                        session.getMusicListDao().insert(new StoryMusicListBean(null, 1, 11, 0));
                        StoryAlbumDBHelper.getInstance().updateStoryMusicList(
                                new ArrayList<StoryMusicListBean>(Arrays.asList(new StoryMusicListBean(null, 2, 12, 0))), 2);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } catch (Throwable t) {
                    failed[0] = t;
                }
            }
        });
        worker.start();
        worker.join();

        assertEquals(null, failed[0]);
        assertEquals(2, session.getMusicListDao().loadAll().size());
    }

    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
