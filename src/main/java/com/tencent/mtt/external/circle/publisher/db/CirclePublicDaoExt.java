/*
 * Plugs the topic table into the DAO extension framework for the "pub" database. It lists
 * CircleTopicDao, builds it on request, creates and drops its table, and names the bean it maps
 * to. Schema version 3 is paired with an upgrade that rebuilds the table.
 */
package com.tencent.mtt.external.circle.publisher.db;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

@ExtensionImpl(extension = IDaoExtension.class, createMethod = CreateMethod.NEW, filters = "pub")
public class CirclePublicDaoExt implements IDaoExtension {

    @SuppressWarnings("unchecked")
    public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
        return new Class[]{
                CircleTopicDao.class,
        };

    }

    /**
     * Only CircleTopicDao is built and any other class gets null; a session that is not a
     * PubDaoSession makes the cast throw ClassCastException.
     */
    public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> dao, DaoConfig config, AbstractDaoSession session) {
        if (CircleTopicDao.class.equals(dao)) {
            return new CircleTopicDao(config, (PubDaoSession) session);

        }
        return null;
    }

    public void createTables(SQLiteDatabase db, boolean ifNotExists) {
        CircleTopicDao.createTable(db, ifNotExists);
    }

    public void dropTables(SQLiteDatabase db, boolean ifExists) {
        CircleTopicDao.dropTable(db, ifExists);
    }

    public int schemaVersion() {
        return 3;
    }

    public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> dao) {
        if (CircleTopicDao.class.equals(dao)) {
            return CircleTopic.class;
        }
        return null;
    }

    /**
     * Both version numbers are ignored, and the table is dropped and recreated, so every stored
     * topic row is lost on any version change.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CircleTopicDao.dropTable(db, true);
        CircleTopicDao.createTable(db, true);
    }
}
