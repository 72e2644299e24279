/*
 * A StyleSpan always built with Typeface.BOLD, giving bold its own span class.
 */
package com.tencent.mtt.hippy.qb.views.richTextEditor.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/**
 * Shows the text it covers in bold.
 */
public class BoldSpan extends StyleSpan {

    public BoldSpan() {
        super(Typeface.BOLD);
    }
}
