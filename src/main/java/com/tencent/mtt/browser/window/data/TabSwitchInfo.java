/*
 * A holder with one public TabPage field; a TabPage only reports the int tab type of its page.
 */
package com.tencent.mtt.browser.window.data;

/**
 * Sent with the window's tab switch and page events: the page now concerned.
 */
public class TabSwitchInfo {

    public TabPage page;

    public interface TabPage {
        /**
         * The toolbar tab the page belongs to (100 home, 102 user center, 103 files ...).
         */
        int getTabType();
    }
}
