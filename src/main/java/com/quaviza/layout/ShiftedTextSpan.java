/*
 * Text appearance span that can move its text vertically by a percentage of the font ascent.
 */
package com.quaviza.layout;

import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

class ShiftedTextSpan extends TextAppearanceSpan {

    final Paragraph paragraph;
    /**
     * Paragraph.layoutText sets this only for the first paragraph. Zero means no shift.
     */
    float shiftPercent;

    public ShiftedTextSpan(Paragraph paragraph, String family, int style, int size, ColorStateList color, ColorStateList linkColor)
    {
        super(family, style, size, color, linkColor);
        this.shiftPercent = 0;
        this.paragraph = paragraph;
    }

    public void setShiftPercent( float ratio )
    {
        this.shiftPercent = ratio;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        if (this.shiftPercent > 0) {
            float ascent = tp.ascent();
            // Ascent is negative, so a positive percent raises the text. Example: ascent -20 with
            // a percent of 50 adds -10 to baselineShift.
            tp.baselineShift += (int) (ascent * this.shiftPercent / 100.0f);
        }
    }
}
