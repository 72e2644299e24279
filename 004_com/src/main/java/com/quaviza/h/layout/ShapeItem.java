package com.quaviza.h.layout;

import org.apache.poi.hwpf.c.i;
import org.apache.poi.hwpf.model.Shape.d;

/**
 * Layout item for a shape or frame, together with its context.
 */
public class ShapeItem extends LayoutItem {
    public d shape = null;
    public i context = null;
    public ShapeItem(i context, d shape) {
        this.context = context;
        this.shape = shape;
    }
}
