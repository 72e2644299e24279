package com.quaviza.h.layout;

import org.apache.poi.hwpf.c.i;

/**
 * Layout item recording a visibility flag for its context.
 */
public class FlagItem extends LayoutItem {
    public i context = null;
    public boolean visible =false;
    public FlagItem(i context, boolean visible) {
        this.context = context;
        this.visible = visible;
    }
}
