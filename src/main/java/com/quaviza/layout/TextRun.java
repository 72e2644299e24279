/*
 * One piece of paragraph text with its style. Paragraph joins all run texts and applies each style
 * over that run's character range.
 */
package com.quaviza.layout;

public class TextRun {

    public String text;
    public RunStyle style;

    public TextRun() {

        text = null;
        style = new RunStyle();

    }

    public String getText()
    {
        if (this.style != null) {
        }
        return this.text;
    }

    public int getTextSize()
    {
        // This length is the span range. Null text counts as zero, so Paragraph skips the run.
        return this.text != null ? this.text.length() : 0;
    }

    /**
     * Copies values into the existing style. fontName, autoSize and highlightColor keep their
     * current values.
     */
    public void copyStyle( RunStyle runStyle )
    {
        style.bold = runStyle.bold;
        style.italic = runStyle.italic;
        style.underline = runStyle.underline;
        style.strikethrough = runStyle.strikethrough;
        style.color = runStyle.color;
        style.textSize = runStyle.textSize;
        style.indent = runStyle.indent;
        style.spacing = runStyle.spacing;
        style.fill = runStyle.fill;
    }

}
