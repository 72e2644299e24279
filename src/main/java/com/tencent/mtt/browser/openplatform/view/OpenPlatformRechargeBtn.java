/*
 * Plain holder of three flex layout params, for the root, the background and the text of the
 * button, all set from outside.
 */
package com.tencent.mtt.browser.openplatform.view;

import com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout;

/**
 * Layout params of the recharge button, filled in by FlexLpStore.
 */
public class OpenPlatformRechargeBtn {
    public FlexLayout.LayoutParams rootParams;
    public FlexLayout.LayoutParams bgParams;
    public FlexLayout.LayoutParams textParams;
}
