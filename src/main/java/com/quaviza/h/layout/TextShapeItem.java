package com.quaviza.h.layout;

import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.CharacterRun;

/**
 * Holds the saved image path from TextShapeHandler, or "" when created by ShapeHandler.
 */
public class TextShapeItem extends LayoutItem {
    public String text = null;
    public CharacterRun context = null;
    public Picture style = null;
    public TextShapeItem(CharacterRun context, Picture style, String text) {
        this.context = context;
        this.style = style;
        this.text = text;
    }

}
