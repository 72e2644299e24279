/*
 * Stores shortcut records in the public database, keyed by app id. saveShortcutBean asks
 * findLatestByAppId for the newest non-deleted row of that app id, updates it when one exists and
 * otherwise inserts the given bean.
 */
package com.tencent.mtt.browser.intent;

import android.text.TextUtils;

import com.tencent.mtt.browser.db.BrowserDbHelper;
import com.tencent.mtt.browser.db.pub.PubDaoSession;
import com.tencent.mtt.browser.db.pub.ShortcutBean;
import com.tencent.mtt.browser.db.pub.ShortcutBeanDao;

import java.util.List;

public class ShortcutDbManager {
	

	/**
	 * Selects rows whose APPID equals appId and whose IS_DELETE is the string "0", newest DATETIME
	 * first, and returns the first or null when none match.
	 */
	public ShortcutBean findLatestByAppId(String appId) {
		List<ShortcutBean> beans = BrowserDbHelper.getDao(ShortcutBeanDao.class).queryBuilder()
				.where(ShortcutBeanDao.Properties.APPID.eq(appId), ShortcutBeanDao.Properties.IS_DELETE.eq("0"))
				.orderDesc(ShortcutBeanDao.Properties.DATETIME).build().list();
		if (beans != null && beans.size() > 0) {
			return beans.get(0);
		} else {
			return null;
		}
	}

	public void saveShortcutBean(ShortcutBean shortcutBean) {
		try{
		// Beans with a null or empty appid are ignored; a null bean throws here and the catch
		// swallows it.
		if(!TextUtils.isEmpty(shortcutBean.appid)){
			PubDaoSession pubDaoSession = BrowserDbHelper.getPubDaoSession();
			ShortcutBean latestByAppId = findLatestByAppId(shortcutBean.appid);
			// An existing row keeps its id and datetime; only the extras and lastOpTime change.
			if (latestByAppId != null) {
				latestByAppId.extra1 = shortcutBean.extra1;
				latestByAppId.extra2 = shortcutBean.extra2;
				latestByAppId.extra3 = shortcutBean.extra3;
				latestByAppId.extra4 = shortcutBean.extra4;
				latestByAppId.lastOpTime = System.currentTimeMillis();
				pubDaoSession.update(latestByAppId);
			} else {
				// Clearing id means the bean is inserted without a caller-set id; datetime is
				// stamped now, which puts it first in later findLatestByAppId results.
				shortcutBean.id = null;
				shortcutBean.datetime = System.currentTimeMillis();
				pubDaoSession.insert(shortcutBean);
			}
		}
		}catch (Exception e){
		}

	}

}
