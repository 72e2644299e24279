/*
 * Opens the pub database through BrowserDbHelper, gets the shortcut DAO, inserts one bean, and
 * reads it back by appid, checking that exactly one row comes back with the same url.
 */
package com.tencent.mtt.browser.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.mtt.browser.db.pub.ShortcutBean;
import com.tencent.mtt.browser.db.pub.ShortcutBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserDbHelperTest {

    @Test
    public void pubDatabaseOpensWithItsExtensionTablesAndRoundTripsABean() {
        ShortcutBeanDao dao = BrowserDbHelper.getDao(ShortcutBeanDao.class);
        assertNotNull(dao);
        ShortcutBean bean = new ShortcutBean();
        bean.appid = "app1";
        bean.name = "Files";
        bean.url = "qb://filesystem";
        dao.insert(bean);
        List<ShortcutBean> found = dao.queryBuilder().where(ShortcutBeanDao.Properties.APPID.eq("app1")).list();
        assertEquals(1, found.size());
        assertEquals("qb://filesystem", found.get(0).url);
    }
}
