/*
 * A single-method callback; the boolean comes from whatever hides the panel.
 */
package com.tencent.mtt.browser.account.usercenter.fastlink;

/**
 * Told when FastLinkEditPanel has hidden itself and handed its anchor back.
 */
public interface PanelCallback {
	void onPanelHidden(boolean restoreFromPage);
}
