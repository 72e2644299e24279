/*
 * Bundles one cell's alignment, font, fill, borders and number format. Its alignment queries pass
 * through to CellAlignment and return fixed defaults when alignment is null.
 */
package com.quaviza.drawing;

import android.text.Layout.Alignment;

public class CellFormat {
    public CellAlignment alignment;
    public CellFont font;
    public CellFill fill;
    public CellBorders borders;
    public String numberFormat;
    public int formatId;

    final StyleTable owner;

    public CellFormat(StyleTable owner) {
        this.owner = owner;

        alignment = null;
        font = null;
        fill = null;
        borders = null;
        numberFormat = null;

        formatId = -1;
    }

    public boolean isWrapText() {
        return alignment != null
                ? alignment.wrapText
                : false;
    }

    public Alignment getHorizontalAlignment() {
        return alignment != null
                ? alignment.getHorizontalAlignment()
                : Alignment.ALIGN_NORMAL;
    }

    /**
     * Without alignment it uses the same fontHorizontal fallback as
     * CellAlignment.toLayoutAlignment, so a missing alignment behaves like a vertical code of 0.
     */
    public Alignment getLayoutAlignment(final int fontHorizontal) {
        return alignment != null
                ? alignment.toLayoutAlignment(fontHorizontal)
                : (fontHorizontal == 2
                    ? Alignment.ALIGN_OPPOSITE
                    : Alignment.ALIGN_NORMAL);
    }

    /**
     * Returns -1 when no alignment is set, which differs from the 0 a new CellAlignment holds.
     */
    public int getVertical() {
        return alignment != null
                ? alignment.getVertical()
                : -1;
    }

    /**
     * Rotation 30 gives 60 and rotation 90 gives 0, while zero or negative rotations stay 0.
     */
    public int getRotation() {
        return alignment != null && alignment.rotation > 0
                ? 90 - alignment.rotation               // only positive rotations are converted
                : 0;
    }
}
