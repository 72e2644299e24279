package com.tencent.mtt.browser.db.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.mtt.browser.db.DbHelperFactory;
import com.tencent.mtt.common.dao.query.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileDataBeanDaoTest {

    /**
     * Builds an unsaved bean. The name is the text after the last '/'; with no slash, lastIndexOf
     * gives -1, so the whole path is used.
     */
    private static FileDataBean bean(String path, byte type, long size, long modified) {
        FileDataBean bean = new FileDataBean();
        bean.filePath = path;
        bean.fileName = path.substring(path.lastIndexOf('/') + 1);
        bean.fileType = type;
        bean.size = size;
        bean.modifiedDate = modified;
        bean.sdcard = "/sdcard";
        bean.aliasName = "";
        return bean;
    }

    /**
     * Keeps the order of the list, so assertions on query results also check the sort order.
     */
    private static List<String> names(List<FileDataBean> beans) {
        String[] names = new String[beans.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = beans.get(i).fileName;
        }
        return Arrays.asList(names);
    }

    @Test
    public void fileDatabaseCreatesItsTableAndRoundTripsABean() {
        // Each test opens its own database name, so rows from one test never change another test's
        // counts.
        FileDataBeanDao dao = FileDaoRegistry.getSession("dao_test_roundtrip").getFileDataBeanDao();
        FileDataBean doc = bean("/sdcard/a/report.doc", (byte) 2, 1200L, 1000L);
        dao.insert(doc);
        dao.insert(bean("/sdcard/a/song.mp3", (byte) 3, 5000L, 2000L));
        // the row id came back as the key
        assertNotNull(doc.fileId);
        assertEquals(2, dao.count());

        List<FileDataBean> docs = dao.queryBuilder().where(FileDataBeanDao.Properties.FILE_TYPE.eq((byte) 2)).list();
        assertEquals(Arrays.asList("report.doc"), names(docs));

        doc.fileName = "renamed.doc";
        doc.subType = 4;
        dao.update(doc);
        // a new session reads the row, not the instance held by this one
        FileDataBean read = (FileDataBean) new FileDaoMaster(DbHelperFactory.getHelper("dao_test_roundtrip"))
                .createSession().getFileDataBeanDao().load(doc.fileId);
        assertNotSame(doc, read);
        assertEquals("renamed.doc", read.fileName);
        assertEquals(4, read.subType);
        // size is a boxed Long, so it is compared with a Long and not a primitive.
        assertEquals(Long.valueOf(1200L), read.size);
        // mimeType is never set, so it reads back as null.
        assertNull(read.mimeType);

        dao.delete(doc);
        // After delete, load by the same key finds no row and returns null.
        assertNull(dao.load(doc.fileId));
        assertEquals(1, dao.count());
    }

    @Test
    public void queryBuilderJoinsConditionsAndOrdersWithBoundValues() {
        FileDataBeanDao dao = FileDaoRegistry.getSession("dao_test_query").getFileDataBeanDao();
        // Rows as (type, size, modified): a.jpg (5, 100, 40), b.jpg (5, 300, 10), c'd.txt (8, 200,
        // 30), e.apk (0, 900, 20).
        dao.insertInTx(Arrays.asList(
                bean("/sdcard/a.jpg", (byte) 5, 100L, 40L),
                bean("/sdcard/b.jpg", (byte) 5, 300L, 10L),
                bean("/sdcard/c'd.txt", (byte) 8, 200L, 30L),
                bean("/sdcard/e.apk", (byte) 0, 900L, 20L)));

        QueryBuilder<FileDataBean> qb = dao.queryBuilder();
        qb.whereOr(FileDataBeanDao.Properties.FILE_TYPE.eq((byte) 5), FileDataBeanDao.Properties.FILE_TYPE.eq((byte) 8))
                .where(FileDataBeanDao.Properties.SIZE.gt(150L))
                .orderDesc(FileDataBeanDao.Properties.MODIFIED_DATE);
        // (type 5 OR type 8) AND size > 150, newest first; the quote in a name is a value, not SQL
        assertEquals(Arrays.asList("c'd.txt", "b.jpg"), names(qb.list()));
        // count applies the same conditions and gives the 2 rows listed above.
        assertEquals(2, qb.count());

        QueryBuilder<FileDataBean> paged = dao.queryBuilder();
        // Either condition matches a.jpg (100), c'd.txt (200) and e.apk (900). Sorted by ascending
        // size, offset 1 skips a.jpg and limit 2 keeps the next two.
        paged.where(paged.or(FileDataBeanDao.Properties.FILE_PATH.eq("/sdcard/c'd.txt"),
                FileDataBeanDao.Properties.SIZE.in(100L, 900L)))
                .orderAsc(FileDataBeanDao.Properties.SIZE).limit(2).offset(1);
        assertEquals(Arrays.asList("c'd.txt", "e.apk"), names(paged.list()));

        // Conditions passed together to one where are ANDed. No type-5 row is under 100 in size:
        // a.jpg is exactly 100 and b.jpg is 300.
        List<FileDataBean> noneMatch = dao.queryBuilder().where(FileDataBeanDao.Properties.FILE_TYPE.eq((byte) 5),
                FileDataBeanDao.Properties.SIZE.lt(100L)).list();
        assertEquals(0, noneMatch.size());
    }

    @Test
    public void aSessionHandsOutOneInstancePerKeyUntilDetached() {
        FileDataBeanDao dao = FileDaoRegistry.getSession("dao_test_identity").getFileDataBeanDao();
        FileDataBean inserted = bean("/sdcard/x.pdf", (byte) 2, 10L, 1L);
        dao.insert(inserted);
        // Within one session, a keyed load and a unique query both return the inserted instance
        // itself, not a copy.
        assertSame(inserted, dao.load(inserted.fileId));
        assertSame(inserted, dao.queryBuilder().where(FileDataBeanDao.Properties.FILE_PATH.eq("/sdcard/x.pdf")).unique());
        // detach drops the instance from the session's cache, so the next load builds a new object
        // from the row.
        dao.detach(inserted);
        FileDataBean loaded = (FileDataBean) dao.load(inserted.fileId);
        assertNotSame(inserted, loaded);
        assertEquals("/sdcard/x.pdf", loaded.filePath);
    }
}
