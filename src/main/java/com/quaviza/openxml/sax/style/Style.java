/*
 * Holds one cell format as Workbook resolves it: alignment, whether text is clipped to the cell,
 * the number format, a solid fill colour and the paint used for the cell's text.
 */
package com.quaviza.openxml.sax.style;

import android.graphics.Paint;

/**
 * A cell format (XF record) resolved against the workbook's fonts, formats and palette.
 */
public class Style {
    public static final int ALIGN_GENERAL = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_RIGHT = 3;

    /**
     * Text stays inside its own cell: wrapped, filled or justified text does not run on into
     * the empty cells to its right.
     */
    public boolean clipText;
    public int alignment = ALIGN_GENERAL;
    /**
     * The format index that formatNumber passes to DataFormatter along with formatString.
     */
    public int formatIndex;
    public String formatString = "General";
    /**
     * 0 when the cell has no solid fill.
     */
    public int fillColor;
    /**
     * Anti-aliased; Workbook sets its size, typeface, underline, strike-through and colour.
     */
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
