package com.tencent.mtt.common.dao.ext;

import com.tencent.basesupport.setting.IPrefSetting;
import com.tencent.mtt.setting.SettingManager;

/**
 * Builds a helper and master that share one category, name, base version and setting. Defaults:
 * category "default", name "database", version 0, the public settings (not those where the pub and
 * user databases book their versions).
 */
public class ExtensibleDaoDefaultBuilder {
	private int mBaseVersion = 0;
	private String mCatagory = "default";
	private String mName = "database";
	private IPrefSetting mSetting;
	
	public ExtensibleDaoDefaultBuilder () {
		mSetting = SettingManager.getInstance();
	}
	
	public ExtensibleDaoDefaultBuilder baseVersion(int version) {
		mBaseVersion = version;
		return this;
	}
	
	/**
	 * The helper and the master receive the same values, so both compute the same schema version.
	 */
	public ExtensibleDaoMaster build() {
		ExtensibleDaoHelper helper = new ExtensibleDaoHelper(mCatagory, mName, mSetting, mBaseVersion);
		return new ExtensibleDaoMaster(helper, mCatagory, mBaseVersion, mSetting);
	}
	
	public ExtensibleDaoDefaultBuilder catagory(String catagory) {
		mCatagory = catagory;
		return this;
	}
	
	public ExtensibleDaoDefaultBuilder name(String name) {
		mName = name;
		return this;
	}
	
	public ExtensibleDaoDefaultBuilder setting(IPrefSetting pref) {
		mSetting = pref;
		return this;
	}
}
