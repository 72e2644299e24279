/*
 * Callback told the new tab index when the title bar's selected tab changes.
 */
package com.tencent.FileManager;

public interface TitleBar$TitleBarStateObserver {
		void onTabChanged(int state);
	}
