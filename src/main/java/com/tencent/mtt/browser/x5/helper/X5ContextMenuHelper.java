/*
 * Wraps one view and asks it for haptic feedback of two kinds: a long press and a virtual key.
 */
package com.tencent.mtt.browser.x5.helper;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Gives the feel of the web view's context menu: a long-press buzz when it opens, a key tap when
 * one of its items is chosen.
 */
public class X5ContextMenuHelper {
	private final View webView;

	public X5ContextMenuHelper(View webView) {
		this.webView = webView;
	}

	public void onContextMenuShow() {
		// May give no feedback when haptic feedback is disabled for the view.
		webView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
	}

	public void onContextMenuItemClick() {
		webView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
	}
}
