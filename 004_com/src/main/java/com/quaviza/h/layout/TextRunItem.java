package com.quaviza.h.layout;

import org.apache.poi.hwpf.c.i;

/**
 * Layout item for a run of text. The constructor leaves enabled false.
 */
public class TextRunItem extends LayoutItem {
    public String text;
    public i context = null;
    public boolean enabled = false;

    public TextRunItem(i context, String text) {
        this.context = context;
        this.text = text;
    }

}
