/*
 * Declared through ExtensionImpl as an IDaoExtension with filter "pub". It names MetricsBeanDao as
 * its only DAO, builds that DAO on request and maps it to MetricsBean. It also forwards create,
 * drop and upgrade of the metrics table to MetricsBeanDao's static SQL helpers.
 */
package com.tencent.mtt.browser.db.pub;

import android.database.sqlite.SQLiteDatabase;

import com.tencent.common.manifest.annotation.CreateMethod;
import com.tencent.common.manifest.annotation.ExtensionImpl;
import com.tencent.mtt.common.dao.AbstractDao;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.ext.DBUpgradeUtil;
import com.tencent.mtt.common.dao.ext.IDaoExtension;
import com.tencent.mtt.common.dao.internal.DaoConfig;

@ExtensionImpl(extension = IDaoExtension.class, filters = "pub", createMethod = CreateMethod.NEW)
public class MetricsDaoExt implements IDaoExtension {

	@Override
	public Class<? extends AbstractDao<?, ?>>[] beanDaoClasses() {
		return new Class[]{MetricsBeanDao.class};
	}

	@Override
	public AbstractDao<?, ?> createBeanDao(Class<? extends AbstractDao<?, ?>> daoClass, DaoConfig config, AbstractDaoSession daoSession) {
		// Any other DAO class yields null. The session is cast to PubDaoSession, so a session of
		// another type throws ClassCastException.
		if (MetricsBeanDao.class.equals(daoClass))
			return new MetricsBeanDao(config, (PubDaoSession)daoSession);
		return null;
	}

	@Override
	public void createTables(SQLiteDatabase db, boolean ifNotExists) {
		MetricsBeanDao.createTable(db, ifNotExists);
	}

	@Override
	public void dropTables(SQLiteDatabase db, boolean ifExists) {
		MetricsBeanDao.dropTable(db, ifExists);
	}

	@Override
	public Class<?> getBeanClass(Class<? extends AbstractDao<?, ?>> daoClass) {
		if (MetricsBeanDao.class.equals(daoClass))
			return MetricsBean.class;
		return null;
	}

	@Override
	public int schemaVersion() {
		return 0;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not used. Every upgrade passes DBUpgradeUtil the table
		// name, the current column list, the CREATE TABLE text without IF NOT EXISTS and the drop
		// SQL.
		DBUpgradeUtil.upgrade(
				db,
				MetricsBeanDao.TABLENAME, 
				DBUpgradeUtil.toColumnPropertys(MetricsBeanDao.getAllProperties()), 
				MetricsBeanDao.getCreateTableSql(false),
				DBUpgradeUtil.getDropTableSqlString(MetricsBeanDao.TABLENAME), 
				null,
				null) ; 
	}

}
