/*
 * Holds a paragraph's list marker, which is either text or an image. Paragraph draws it next to
 * the first line.
 */
package com.quaviza.layout;

public class Decoration {

    public String text;
    public boolean visible;
    public boolean wrapText;
    public boolean bold;
    public boolean italic;
    public int fontSize;
    public int color;
    public FontInfo font;
    public ImageLoader image;

    public Decoration() {

        text = null;
        visible = true;
        wrapText = true;
        bold = false;
        italic = false;
        fontSize = 24;
        // Zero makes Paragraph use the first run's color for the marker text.
        color = 0;
        font = new FontInfo();
        image = null;

    }

    /**
     * An empty string counts as no text, so Paragraph then tries the image.
     */
    public boolean hasText() {

        return (text != null && text.length() > 0);

    }

}
