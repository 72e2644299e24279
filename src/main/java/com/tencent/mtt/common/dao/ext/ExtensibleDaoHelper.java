/*
 * SQLiteOpenHelper for one category of extensible DAOs, whose version
 * ExtensibleDaoUtils.schemaVersion computes from the category, the setting and the base version.
 * Creation calls createTables on each extension registered for the category. Upgrade and downgrade
 * both go through ExtensibleDaoUtils.onUpgrade, and open and close each notify ExtensibleDaoUtils
 * with the category.
 */
package com.tencent.mtt.common.dao.ext;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.basesupport.setting.IPrefSetting;
import com.tencent.mtt.ContextHolder;

public class ExtensibleDaoHelper extends SQLiteOpenHelper {
	final static String TAG = "ExtensibleDaoHelper";
	final IPrefSetting mSetting;
	final String mCatagory;
	final int mBaseVersion;

	public ExtensibleDaoHelper(String catagory, String name, 
			IPrefSetting setting, int baseVersion) {
		super(ContextHolder.getAppContext(), name, null, ExtensibleDaoUtils.schemaVersion(catagory, setting, baseVersion));
		mCatagory = catagory;
		mSetting = setting;
		mBaseVersion = baseVersion;
	}
	
	@Override
	public synchronized void close() {
		super.close();
		ExtensibleDaoUtils.onClose(mCatagory);
	}
	
	@Override
	public void onConfigure(SQLiteDatabase db) {
		// close() dropped the booked versions; a DAO that opens the database again reloads them.
		ExtensibleDaoUtils.schemaVersion(mCatagory, mSetting, mBaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		IDaoExtension[] exts = ExtensibleDaoUtils.getExts(mCatagory);
		for (IDaoExtension ext : exts) {
			ext.createTables(db, true);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Routing downgrades to onUpgrade means SQLiteOpenHelper's default onDowngrade, which
		// throws, is never used.
		onUpgrade(db, oldVersion, newVersion);
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		ExtensibleDaoUtils.onOpen(mCatagory, mSetting);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A full disk is reported but not rethrown, so opening continues; any other failure is
		// reported and then rethrown as a RuntimeException, which aborts the open.
		try {
			ExtensibleDaoUtils.onUpgrade(db, mCatagory);
		} catch (SQLiteFullException e) {			
			DaoReporter.notifyDiskFull(getDatabaseName(), mCatagory, e);
		} catch (Exception e2) {
			DaoReporter.notifyDBUpgradeFailed(getDatabaseName(), 
					mCatagory, oldVersion, newVersion, e2);
			throw new RuntimeException("DB [" + mCatagory + "] upgrade failed.");
		}
 	}

}
