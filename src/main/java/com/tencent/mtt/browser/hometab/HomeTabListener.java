/*
 * Tells listeners whether the toolbar and status bar are visible after a tab state change.
 */
package com.tencent.mtt.browser.hometab;

public interface HomeTabListener {
     public void onTabStateChanged(boolean isToolbarVisible, boolean isStatusBarVisible);
}
