package com.quaviza.h.layout;

import org.apache.poi.hwpf.c.aj;
import org.apache.poi.hwpf.c.i;
import org.apache.poi.hwpf.model.Shape.d;

/**
 * Layout item for a saved image. It keeps the raw bytes, and name holds what saveImage returned.
 */
public class ImageItem extends LayoutItem {
    public i context = null;
    public d shape = null;
    public byte contents[] = null;
    public aj info = null;
    public String name = null;
    public ImageItem(i context,
                     d shape, byte contents[], aj info, String name) {
        this.context = context;
        this.shape = shape;
        this.contents = contents;
        this.info = info;
        this.name = name;
    }

}
