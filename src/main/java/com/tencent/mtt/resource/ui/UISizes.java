package com.tencent.mtt.resource.ui;

import com.tencent.mtt.base.resource.ResourceUtils;

import qb.basebusiness.R;

/**
 * Common sizes of the dialogs' controls.
 */
public class UISizes {
    // In sp, as TextView.setTextSize takes it.
    public static final int buttonTextSize = 16;
    public static final int buttonHeight = ResourceUtils.getDimensionPixelSize(R.dimen.ui_button_height);
}
