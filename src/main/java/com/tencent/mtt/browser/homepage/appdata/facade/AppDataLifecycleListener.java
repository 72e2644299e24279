/*
 * Callbacks marking the start, finish, or failure of an app-data load.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

public interface AppDataLifecycleListener {
	void onLoadStart();
	void onLoadFinish();
	void onLoadError();
}
