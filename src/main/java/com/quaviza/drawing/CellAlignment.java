/*
 * Stores a cell's alignment settings as integer codes and turns them into Android text layout
 * alignments and alignment spans for drawing cell text.
 */
package com.quaviza.drawing;

import android.text.Layout.Alignment;
import android.text.style.AlignmentSpan;

public class CellAlignment {
    public int horizontal;
    public int vertical;
    public boolean wrapText;
    public int rotation;

    final StyleTable owner;

    public CellAlignment(StyleTable owner) {
        this.owner = owner;
        horizontal = 0;
        vertical = 0;
        wrapText = false;
        rotation = 0;
    }

    public int getVertical() {
        return vertical;
    }

    // A fontHorizontal of 2 means the text defaults to the opposite side
    public Alignment toLayoutAlignment(final int fontHorizontal) {
        // Starts from the fallback chosen by fontHorizontal, then lets the vertical code override
        // it: 3, 4 or 5 centers, 2 gives opposite and 1 normal. Any other value, including the
        // default 0, keeps the fallback, so vertical 0 with fontHorizontal 2 gives ALIGN_OPPOSITE.
        Alignment result = fontHorizontal == 2
                ? Alignment.ALIGN_OPPOSITE
                : Alignment.ALIGN_NORMAL;

        if ((vertical == 3) || (vertical == 4) || (vertical == 5)) {
            result = Alignment.ALIGN_CENTER;
        } else if (vertical == 2) {
            result = Alignment.ALIGN_OPPOSITE;
        } else if (vertical == 1) {
            result = Alignment.ALIGN_NORMAL;
        }

        return result;
    }

    public Alignment getHorizontalAlignment() {
        // Horizontal codes 3 and 4 center and 1 gives ALIGN_OPPOSITE; every other code, including
        // 0, gives ALIGN_NORMAL.
        Alignment result = Alignment.ALIGN_NORMAL;

        if (horizontal == 3 || horizontal == 4) {
            result = Alignment.ALIGN_CENTER;
        } else if (horizontal == 1) {
            result = Alignment.ALIGN_OPPOSITE;
        }

        return result;
    }

    /**
     * Built from toLayoutAlignment, so vertical and fontHorizontal decide the span's alignment,
     * not horizontal.
     */
    public AlignmentSpan createAlignmentSpan(int fontHorizontal) {
        return new AlignmentSpan.Standard(toLayoutAlignment(fontHorizontal));
    }
}
