/*
 * DAO master for one category: it takes the same schema version that the helper computes and
 * registers every DAO class listed by each extension of the category. The sessions it creates are
 * ExtensibleDaoSession instances that carry the category, using the Session identity scope unless
 * another type is given.
 */
package com.tencent.mtt.common.dao.ext;

import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.basesupport.setting.IPrefSetting;
import com.tencent.mtt.common.dao.AbstractDaoMaster;
import com.tencent.mtt.common.dao.AbstractDaoSession;
import com.tencent.mtt.common.dao.identityscope.IdentityScopeType;

public class ExtensibleDaoMaster extends AbstractDaoMaster {
	private final String mCatagory;
	
	public ExtensibleDaoMaster(SQLiteOpenHelper helper, String catagory, 
			int baseVersion, IPrefSetting perf) {
		super(helper, ExtensibleDaoUtils.schemaVersion(catagory, perf, baseVersion));
		mCatagory = catagory;
		IDaoExtension[] exts = ExtensibleDaoUtils.getExts(catagory);
		for (IDaoExtension ext : exts) {
			Class[] clazzes = ext.beanDaoClasses();
			for (Class clazz : clazzes) {
				registerDaoClass(clazz);
			}
		}
	}
	
	@Override
	public AbstractDaoSession newSession() {
	    return new ExtensibleDaoSession(dbhelp,
	    		IdentityScopeType.Session, daoConfigMap, mCatagory);
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return new ExtensibleDaoSession(dbhelp,
	    		type, daoConfigMap, mCatagory);
	}
}
