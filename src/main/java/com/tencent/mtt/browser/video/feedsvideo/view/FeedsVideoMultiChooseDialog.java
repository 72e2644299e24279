/*
 * Holds twelve public layout param fields and no logic: one for the title, ten numbered item slots
 * and one for the footer, all null until assigned from outside.
 */
package com.tencent.mtt.browser.video.feedsvideo.view;

import com.tencent.mtt.uifw2.base.ui.widget.flex.FlexLayout;

/**
 * Layout params of the multi-choose dialog, filled in by FlexLpStore.
 */
public class FeedsVideoMultiChooseDialog {
    public FlexLayout.LayoutParams titleParams;
    public FlexLayout.LayoutParams itemParams1;
    public FlexLayout.LayoutParams itemParams2;
    public FlexLayout.LayoutParams itemParams3;
    public FlexLayout.LayoutParams itemParams4;
    public FlexLayout.LayoutParams itemParams5;
    public FlexLayout.LayoutParams itemParams6;
    public FlexLayout.LayoutParams itemParams7;
    public FlexLayout.LayoutParams itemParams8;
    public FlexLayout.LayoutParams itemParams9;
    public FlexLayout.LayoutParams itemParams10;
    public FlexLayout.LayoutParams footerParams;
}
