/*
 * Adds action-name registration and lookup by id to the app action callbacks.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

/** 首页APP行为管理 */
public interface AppActionManager extends AppActionListener {
	
	int registerAction(int id, String action);
	
	String getActionName(int id);
}
