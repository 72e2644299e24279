/*
 * Groups the four border edges of a cell and answers per-side questions by picking, according to
 * BorderSide, the matching BorderStyle. An edge may be null, meaning no border, and each method
 * then returns 0 or false instead of touching it. isVisible can only report true after
 * applyToPaint has run for that side, because BorderStyle sets doubleLine only while setting up a
 * paint.
 */
package com.quaviza.drawing;

import android.graphics.Paint;

public class CellBorders {
    public BorderStyle leftBorder;
    public BorderStyle rightBorder;
    public BorderStyle topBorder;
    public BorderStyle bottomBorder;

    final StyleTable owner;

    public CellBorders(StyleTable owner) {
        this.owner = owner;
        leftBorder = null;
        rightBorder = null;
        topBorder = null;
        bottomBorder = null;
    }

    /**
     * Width comes from BorderStyle.getWidth: a THICK right border gives 3.0 and a null one 0.0.
     */
    public float getWidth(BorderSide side) {
        float result =  0.0f;
        switch (side) {
            case left:
                if (leftBorder != null)
                    result = leftBorder.getWidth();
                break;
            case right:
                if (rightBorder != null)
                    result = rightBorder.getWidth();
                break;
            case top:
                if (topBorder != null)
                    result = topBorder.getWidth();
                break;
            case bottom:
                if (bottomBorder != null)
                    result = bottomBorder.getWidth();
                break;
        }
        return result;
    }

    /**
     * Returns the edge's doubleLine flag, not whether a border exists, so a non-null THIN border
     * still gives false.
     */
    public boolean isVisible(BorderSide side) {
        boolean result = false;
        switch (side) {
            case left:
                if (leftBorder != null)
                    result = leftBorder.doubleLine;
                break;
            case right:
                if (rightBorder != null)
                    result = rightBorder.doubleLine;
                break;
            case top:
                if (topBorder != null)
                    result = topBorder.doubleLine;
                break;
            case bottom:
                if (bottomBorder != null)
                    result = bottomBorder.doubleLine;
                break;
        }
        return result;
    }

    /**
     * Returns true only when the side has a border and the paint was set up for it; for a null
     * edge the paint is left untouched and false tells the caller there is nothing to draw.
     */
    public boolean applyToPaint(BorderSide side, Paint paint) {
        boolean result = false;
        switch (side) {
            case left:
                if (leftBorder != null) {
                    leftBorder.applyToPaint(paint);
                    result = true;
                }
                break;
            case right:
                if (rightBorder != null) {
                    rightBorder.applyToPaint(paint);
                    result = true;
                }
                break;
            case top:
                if (topBorder != null) {
                    topBorder.applyToPaint(paint);
                    result = true;
                }
                break;
            case bottom:
                if (bottomBorder != null) {
                    bottomBorder.applyToPaint(paint);
                    result = true;
                }
                break;
        }
        return result;
    }
}
