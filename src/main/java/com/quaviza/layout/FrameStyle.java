/*
 * Frame-wide settings. ParagraphList copies fontScale, shrink and fitToWidth into each paragraph
 * and uses the padding and align values to place them.
 */
package com.quaviza.layout;

public class FrameStyle {

    public static int ALIGN_TOP = 1;
    public static int ALIGN_BOTTOM = 2;
    /**
     * ParagraphList treats any align value other than top or bottom as middle.
     */
    public static int ALIGN_MIDDLE = 3;

    public float spacing;
    public int flags;
    public float paddingLeft;
    public float paddingRight;
    public float paddingTop;
    public float paddingBottom;
    public int align;
    public float fontScale;
    public boolean fitToWidth;
    public float shrink;
    public float rotation;

    public FrameStyle() {

        spacing = 0f;
        flags = 0;
        paddingLeft = 0f;
        paddingRight = 0f;
        paddingTop = 0f;
        paddingBottom = 0f;
        align = ALIGN_TOP;
        fontScale = 1f;
        fitToWidth = false;
        // The paragraph line height is multiplied by one minus this value, so 0.2 gives 80%
        // spacing.
        shrink = 0f;

    }

}
