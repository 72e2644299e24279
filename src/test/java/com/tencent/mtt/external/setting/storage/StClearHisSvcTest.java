package com.tencent.mtt.external.setting.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.HistoryBean;
import com.tencent.mtt.browser.db.pub.HistoryBeanDao;
import com.tencent.mtt.browser.db.pub.RecentHistoryBean;
import com.tencent.mtt.browser.db.pub.RecentHistoryBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StClearHisSvcTest {

    private static RecentHistoryBean recent(String url, Integer extendInt, int fromWhere) {
        return new RecentHistoryBean(null, url, url, 5, 5L, null, null, extendInt, null, 0, fromWhere);
    }

    /**
     * Clearing the browsing history category empties the history and the recents the user added;
     * recents marked deleted stay to keep blocking, and those from another source stay with their
     * time reset.
     */
    @Test
    public void clearingBrowsingHistoryEmptiesHistoryAndAddedRecents() throws Exception {
        HistoryBeanDao history = BrowserDbHelper.getDao(HistoryBeanDao.class);
        RecentHistoryBeanDao recents = BrowserDbHelper.getPubDaoSession().getRecentHistoryBeanDao();
        history.insert(new HistoryBean(null, "a", "http://a.example/", 1L));
        recents.insert(recent("http://added.example/", null, 0));
        recents.insert(recent("http://blocked.example/", 1, 0));
        recents.insert(recent("http://pinned.example/", null, 2));

        IMonStorage service = AppManifest.getInstance().queryService(IMonStorage.class);
        for (IMonStorage.StorageCategory category : service.categories()) {
            service.check(category.serial, IMonStorage.CATEGORY_BROWSING_HISTORY.equals(category.key));
        }
        final CountDownLatch done = new CountDownLatch(1);
        service.startClear(true, done::countDown);
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.await(0, TimeUnit.SECONDS));

        assertEquals(0, history.loadAll().size());
        List<String> left = new ArrayList<String>();
        Cursor cursor = recents.getDatabase().rawQuery("SELECT URL, TIME FROM recent", null);
        while (cursor.moveToNext()) {
            left.add(cursor.getString(0) + "|" + cursor.getInt(1));
        }
        cursor.close();
        assertEquals(2, left.size());
        assertTrue(left.contains("http://blocked.example/|5"));
        assertTrue(left.contains("http://pinned.example/|0"));
    }
}
