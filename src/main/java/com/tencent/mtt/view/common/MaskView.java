/*
 * Clears the clickable and focusable flags at construction, so it neither consumes taps nor takes
 * focus until a caller sets them again.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.view.View;

/**
 * A view that only draws its background over what lies below it, e.g. to dim a picture at night;
 * touches go through it.
 */
public class MaskView extends View {
    public MaskView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }
}
