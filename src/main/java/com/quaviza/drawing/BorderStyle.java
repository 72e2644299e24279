/*
 * Holds one border edge's color and line style. parseStyle turns a style name from the enumeration
 * listed above it into the integer code stored in style. getWidth reports the stroke width for
 * that style, and applyToPaint sets up an Android Paint's stroke width and dash pattern for it.
 * doubleLine stays false until applyToPaint runs with a DOUBLE style.
 */
package com.quaviza.drawing;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class BorderStyle {
    /**
     * Codes 0 to 13 follow the order of the enumeration listed above parseStyle and match the
     * values it returns.
     */
    public final int NONE = 0;
    public final int THIN = 1;
    public final int MEDIUM = 2;
    public final int DASHED = 3;
    public final int DOTTED = 4;
    public final int THICK = 5;
    public final int DOUBLE = 6;
    public final int HAIR = 7;
    public final int MEDIUM_DASHED = 8;
    public final int DASH_DOT = 9;
    public final int MEDIUM_DASH_DOT = 10;
    public final int DASH_DOT_DOT = 11;
    public final int MEDIUM_DASH_DOT_DOT = 12;
    public final int SLANT_DASH_DOT = 13;

    /**
     * A color of 0 counts as unset: applyToPaint then keeps the paint's current color.
     */
    public int color;
    public int style;
    /**
     * Set only by applyToPaint for a DOUBLE style and reported by CellBorders.isVisible.
     */
    public boolean doubleLine;

    final StyleTable owner;

    public BorderStyle(StyleTable owner) {
        this.owner = owner;
        color = 0;
        style = NONE;
        doubleLine = false;
    }

    /**
     * Compares color and style only, so two borders that differ only in doubleLine count as the
     * same.
     */
    public boolean sameAs(BorderStyle other) {
        return (other.color == color) && (other.style == style);
    }

    /**
     * Gives 3 for THICK, 2 for the five medium-weight styles and 0 for every other code, matching
     * the widths applyToPaint sets.
     */
    public float getWidth() {
        float result = 0.0f;
        switch (style) {
            case THICK:
                result = 3.0f;
                break;
            case MEDIUM:
            case MEDIUM_DASHED:
            case MEDIUM_DASH_DOT:
            case SLANT_DASH_DOT:
            case MEDIUM_DASH_DOT_DOT:
                // Falls through to default, which only breaks, so the 2.0 result stands.
                result = 2.0f;
            default:
                break;
        }
        return result;
    }

    /**
     * Width and path effect are reset first so settings from a border drawn earlier with the same
     * paint do not carry over.
     */
    public void applyToPaint(Paint paint) {
        if (color != 0)
            paint.setColor(color);
        paint.setStrokeWidth(0.0f);
        paint.setPathEffect(null);
        switch (style) {
            case THIN:
                // A stroke width of 0 is Android's hairline mode, one pixel wide whatever the
                // canvas scale, so THIN and HAIR draw the same.
                paint.setStrokeWidth(0.0f);
                break;
            case MEDIUM:
                paint.setStrokeWidth(2.0f);
                break;
            case THICK:
                paint.setStrokeWidth(3.0f);
                break;
            // DOUBLE leaves the paint as reset above and only records the flag on this object.
            case DOUBLE: doubleLine = true;
                break;
            case HAIR:
                paint.setStrokeWidth(0.0f);
                break;
            case DASHED:
                // Intervals alternate drawn and skipped lengths: here 4 drawn, then 2 skipped,
                // repeating every 6.
                paint.setPathEffect(new DashPathEffect(new float[]{4.0f, 2.0f}, 0.0f));
                break;
            case DOTTED:
                paint.setPathEffect(new DashPathEffect(new float[]{4.0f, 4.0f}, 0.0f));
                break;
            case MEDIUM_DASHED:
                paint.setStrokeWidth(2.0f);
                paint.setPathEffect(new DashPathEffect(new float[]{8.0f, 4.0f}, 0.0f));
                break;
            case DASH_DOT:
                // Four intervals give one dash and one dot per cycle: 8 on, 2 off, 2 on, 2 off.
                paint.setPathEffect(new DashPathEffect(new float[]{8.0f, 2.0f, 2.0f, 2.0f}, 0.0f));
                break;
            case MEDIUM_DASH_DOT:
                // A phase of 1 starts the pattern 1 unit into the first dash.
                paint.setPathEffect(new DashPathEffect(new float[]{8.0f, 4.0f, 4.0f, 4.0f}, 1.0f));
                paint.setStrokeWidth(2.0f);
                break;
            case DASH_DOT_DOT:
                paint.setPathEffect(new DashPathEffect(new float[]{4.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f}, 1.0f));
                break;
            case MEDIUM_DASH_DOT_DOT:
                paint.setStrokeWidth(2.0f);
                paint.setPathEffect(new DashPathEffect(new float[]{8.0f, 4.0f, 4.0f, 4.0f, 4.0f, 4.0f}, 1.0f));
                break;
            case SLANT_DASH_DOT:
                paint.setStrokeWidth(2.0f);
                paint.setPathEffect(new DashPathEffect(new float[]{8.0f, 2.0f, 4.0f, 2.0f, 2.0f, 2.0f}, 1.0f));
                break;
        }
    }

/*
    <xsd:enumeration value="none"/>
    <xsd:enumeration value="thin"/>
    <xsd:enumeration value="medium"/>
    <xsd:enumeration value="dashed"/>
    <xsd:enumeration value="dotted"/>
    <xsd:enumeration value="thick"/>
    <xsd:enumeration value="double"/>
    <xsd:enumeration value="hair"/>
    <xsd:enumeration value="mediumDashed"/>
    <xsd:enumeration value="dashDot"/>
    <xsd:enumeration value="mediumDashDot"/>
    <xsd:enumeration value="dashDotDot"/>
    <xsd:enumeration value="mediumDashDotDot"/>
    <xsd:enumeration value="slantDashDot"/>
 */
    public int parseStyle(String value) {
        // A null or unrecognised name falls back to 1, the THIN code.
        int result = 1;
        if (value != null) {
            // Matching ignores case, so "MediumDashed" and "mediumdashed" both give 8.
            if (value.equalsIgnoreCase("none"))
                result = 0;
            else if (value.equalsIgnoreCase("thin"))
                result = 1;
            else if (value.equalsIgnoreCase("medium"))
                result = 2;
            else if (value.equalsIgnoreCase("dashed"))
                result = 3;
            else if (value.equalsIgnoreCase("dotted"))
                result = 4;
            else if (value.equalsIgnoreCase("thick"))
                result = 5;
            else if (value.equalsIgnoreCase("double"))
                result = 6;
            else if (value.equalsIgnoreCase("hair"))
                result = 7;
            else if (value.equalsIgnoreCase("mediumDashed"))
                result = 8;
            else if (value.equalsIgnoreCase("dashDot"))
                result = 9;
            else if (value.equalsIgnoreCase("mediumDashDot"))
                result = 10;
            else if (value.equalsIgnoreCase("dashDotDot"))
                result = 11;
            else if (value.equalsIgnoreCase("mediumDashDotDot"))
                result = 12;
            else if (value.equalsIgnoreCase("slantDashDot"))
                result = 13;
        }
        return result;
    }

}
