/*
 * Holds a cell's font settings and turns them into Android text spans for styling cell text.
 * createUnderlineSpan and createStrikethroughSpan return null when their flag is off, so callers
 * must check before attaching them. createTextAppearanceSpan always returns a span that carries
 * the family, style, size and color.
 */
package com.quaviza.drawing;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

public class CellFont {
    public String fontFamily;
    public boolean bold;
    public boolean strikethrough;
    public boolean underline;
    public boolean italic;
    public float fontSize;
    public int textColor;

    final StyleTable owner;

    public CellFont(StyleTable owner) {
        this.owner = owner;
        fontFamily = null;
        bold = false;
        strikethrough = false;
        underline = false;
        italic = false;
        // The size of 16 and black text apply until these fields are overwritten.
        fontSize = 16.0f;
        textColor = Color.BLACK;
    }

    public UnderlineSpan createUnderlineSpan() {
        return underline
                ? new UnderlineSpan()
                : null;
    }

    public StrikethroughSpan createStrikethroughSpan() {
        return strikethrough
                ? new StrikethroughSpan()
                : null;
    }

    public TextAppearanceSpan createTextAppearanceSpan() {
        ColorStateList color = null;
        // A textColor of 0 leaves the color null for both the text and link color arguments.
        if (textColor != 0)
            color = ColorStateList.valueOf(textColor);
        // Rounds to the nearest whole size, so 10.5 becomes 11 and 10.4 becomes 10.
        int size = Math.round(fontSize);
        return new TextAppearanceSpan(fontFamily, getStyleFlags(), size, color, color);
    }

    /**
     * Combines bold and italic into one Typeface style constant, so both true gives BOLD_ITALIC
     * and neither gives NORMAL.
     */
    private int getStyleFlags() {
        int style = Typeface.NORMAL;
        if (bold && italic)
            style = Typeface.BOLD_ITALIC;
        else if (bold)
            style = Typeface.BOLD;
        else if (italic)
            style = Typeface.ITALIC;
        return style;
    }
}
