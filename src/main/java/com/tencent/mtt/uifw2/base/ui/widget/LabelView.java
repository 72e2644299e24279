/*
 * A text label whose one-argument setTextSize takes pixels rather than the platform's scaled
 * units, and which can justify its lines.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.util.TypedValue;
import android.widget.TextView;

public class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    /**
     * The size is in pixels: callers pass dimensions read with getDimensionPixelSize.
     */
    @Override
    public void setTextSize(float size) {
        // Without the explicit unit, TextView treats the number as scaled pixels and grows it with
        // the user's font scale; here 30 always means 30 pixels.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Spreads the words of each full line to both edges.
     */
    public void setJustifyTextEnable(boolean enable) {
        setJustificationMode(enable ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
    }
}
