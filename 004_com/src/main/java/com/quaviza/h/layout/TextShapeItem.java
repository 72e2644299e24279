package com.quaviza.h.layout;

import org.apache.poi.hwpf.c.ai;
import org.apache.poi.hwpf.c.i;

/**
 * Holds the saved image path from TextShapeHandler, or "" when created by ShapeHandler.
 */
public class TextShapeItem extends LayoutItem {
    public String text = null;
    public i context = null;
    public ai style = null;
    public TextShapeItem(i context, ai style, String text) {
        this.context = context;
        this.style = style;
        this.text = text;
    }

}
