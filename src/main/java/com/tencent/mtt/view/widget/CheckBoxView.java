/*
 * Check box with helpers to set a minimum size and to ask for its natural size.
 */
package com.tencent.mtt.view.widget;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The check box of the app's pages.
 */
public class CheckBoxView extends CheckBox {

    public CheckBoxView(Context context) {
        super(context);
    }

    /**
     * The box takes at least the given size.
     */
    public void setButtonSize(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    public int getPreferredWidth() {
        // Measuring with UNSPECIFIED on both axes gives the size the box wants with no limit from
        // a parent. The measured width set by layout is replaced until the next layout pass.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredWidth();
    }

    public int getPreferredHeight() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return getMeasuredHeight();
    }
}
