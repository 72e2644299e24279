/*
 * Callbacks for home-page app items being added, removed, replaced, or acted upon.
 */
package com.tencent.mtt.browser.homepage.appdata.facade;

public interface AppActionListener {
	
	void onAppAdded(AppItem newApp);

	void onAppRemoved(AppItem deleteApp);

	void onAppReplaced(AppItem deleteApp, AppItem newApp);
	
	void onAppAction(AppItem app, String source, byte id);

}
