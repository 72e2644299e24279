/*
 * Holds one paragraph's layout settings as public mutable fields; Paragraph reads them to build
 * its spans, size its layout and draw any decoration.
 */
package com.quaviza.layout;

/**
 * align 0 lays out as left. lineHeight 0 means 100 percent.
 */
public class ParagraphStyle {
    /**
     * Paragraph tests only ALIGN_RIGHT and ALIGN_CENTER, so ALIGN_JUSTIFY lays out as left.
     */
    public static int ALIGN_LEFT = 1;
    public static int ALIGN_RIGHT = 2;
    public static int ALIGN_CENTER = 3;
    public static int ALIGN_JUSTIFY = 4;

    public float widthPercent;
    /**
     * Positive spacing is a percent of the line's height; zero or negative subtracts the value
     * directly.
     */
    public float spacingBefore;
    public float spacingAfter;
    public float indentLeft;
    public float indentRight;
    /**
     * Without decoration, a negative value is clamped near indentLeft: -30 with indentLeft 20
     * becomes -15.
     */
    public float firstLineIndent;
    public int align;
    /**
     * Negative values become extra absolute line spacing instead of a multiplier.
     */
    public float lineHeight;
    public float defaultTabSize;
    // options
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    public float defaultTextSize;
    public String fontFamily;
    public RunStyle font;
    /**
     * Null means no bullet text or image beside the first line.
     */
    public Decoration decoration;

    public ParagraphStyle() {

        widthPercent = 0f;
        spacingBefore = 0f;
        spacingAfter = 0f;
        indentLeft = 0f;
        indentRight = 0f;
        firstLineIndent = 0f;
        align = 0;
        lineHeight = 0f;
        bold = false;
        italic = false;
        underline = false;
        strikethrough = false;
        defaultTextSize = 0f;
        fontFamily = "";
        font = new RunStyle();
        decoration = null;

    }

}
