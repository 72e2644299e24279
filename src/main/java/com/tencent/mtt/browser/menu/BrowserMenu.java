/*
 * Holds one flex layout params object for the menu, which is set from outside.
 */
package com.tencent.mtt.browser.menu;

import com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout;

/**
 * Layout params of the browser menu, filled in by FlexLpStore.
 */
public class BrowserMenu {
    public FlexLayout.LayoutParams menu;
}
