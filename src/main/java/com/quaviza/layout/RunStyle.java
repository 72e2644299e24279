/*
 * Character formatting for one text run. Paragraph reads it when it turns each run into spans.
 */
package com.quaviza.layout;

import android.graphics.Color;

import com.quaviza.render.Fill;

public class RunStyle {

    public String fontName;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    public int color;
    public boolean autoSize;
    /**
     * Paragraph multiplies this by fontScale and rounds to whole pixels before using it.
     */
    public float textSize;
    public int indent;
    public int spacing;
    /**
     * ShaderSpan casts a non-null fill to GradientFill.
     */
    public Fill fill;
    /**
     * When this is non-null, Paragraph adds an underline and a foreground color span in this color
     * over the run.
     */
    public Integer highlightColor;

    public RunStyle() {

        fontName = null;
        bold = false;
        italic = false;
        underline = false;
        strikethrough = false;
        color = Color.BLACK;
        autoSize = false;
        textSize = 24f;
        indent = 0;
        spacing = 0;
        highlightColor = null;

    }
}
