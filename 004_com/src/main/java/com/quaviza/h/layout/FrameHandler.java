package com.quaviza.h.layout;

import com.quaviza.embed.DocumentConverter;

import org.apache.poi.hwpf.a_2;
import org.apache.poi.hwpf.c.ad;
import org.apache.poi.hwpf.c.i;
import org.apache.poi.hwpf.model.Shape.d;

public class FrameHandler {
    /**
     * Returns without adding anything when the node yields no frame. The frame's part is converted
     * before the frame item is added.
     */
    public void handleFrame(a_2 document, i info,
                            ad node, LayoutContext layoutContext) {
        d frame = node.a(document);
        if (frame == null) {
            return;
        }
        if (frame.pv() != null) {
            DocumentConverter.getInstance().processStructureOf(document,
            frame.pv(), Integer.MIN_VALUE, new FrameCallback(this, frame));
        }
        ShapeItem item = new ShapeItem(info, frame);
        layoutContext.addItem(item);
    }
}
