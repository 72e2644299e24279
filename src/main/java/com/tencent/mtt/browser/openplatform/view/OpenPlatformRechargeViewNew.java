/*
 * Plain holder of flex layout params for the recharge view: the root, the icon and six more
 * numbered children. All of them are public and set from outside, and nothing here reads them.
 */
package com.tencent.mtt.browser.openplatform.view;

import com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout;

/**
 * Layout params of the recharge view, filled in by FlexLpStore.
 */
public class OpenPlatformRechargeViewNew {
    public FlexLayout.LayoutParams rootParams;
    public FlexLayout.LayoutParams iconParams;
    public FlexLayout.LayoutParams secondParams;
    public FlexLayout.LayoutParams thirdParams;
    public FlexLayout.LayoutParams fourthParams;
    public FlexLayout.LayoutParams fifthParams;
    public FlexLayout.LayoutParams sixthParams;
    public FlexLayout.LayoutParams seventhParams;
}
