/*
 * Measures card text with a StaticLayout built from a TextView's paint and line spacing, and
 * returns the text a card shows, turning an empty or null text into an empty one.
 */
package com.tencent.mtt.ui.util;

import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text of the message center's cards: the text as a card shows it, and the height it takes.
 */
public class StatTextHelper {
    /**
     * The text that a card of the given text size shows: the text, or nothing for none. The card's
     * view draws it at its own size.
     */
    public static CharSequence getDisplayText(String text, int textSize) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /**
     * The height of the text laid out in the view's paint and line spacing at the given width, at
     * most maxLines lines; 0 for no text.
     */
    public static int measureTextHeight(TextView view, String text, int width, int maxLines, boolean includePad) {
        // No text or a width of 0 or less measures as 0 without building a layout.
        if (TextUtils.isEmpty(text) || width <= 0) {
            return 0;
        }
        // StaticLayout.Builder exists only from API level 23.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), width)
                .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                .setIncludePad(includePad)
                .setMaxLines(maxLines)
                .build();
        // getLineBottom of the last kept line is the height from the layout's top, and min keeps
        // the index within both maxLines and the real line count, so maxLines must be at least 1;
        // for example, text laid out in 2 lines with maxLines 3 gives the bottom of line index 1.
        return layout.getLineBottom(Math.min(layout.getLineCount(), maxLines) - 1);
    }
}
