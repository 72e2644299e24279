package com.quaviza.h.layout;

import org.apache.poi.hwpf.c.ad;
import org.apache.poi.hwpf.c.i;
import org.apache.poi.hwpf.model.Shape.d;

/**
 * Layout item for a group shape, stored with its source node and context.
 */
public class GroupShapeItem extends LayoutItem {
    public d shape = null;
    public ad node = null;
    public i context = null;
    public GroupShapeItem(i context, d shape, ad node) {
        this.context = context;
        this.shape = shape;
        this.node = node;
    }
}
