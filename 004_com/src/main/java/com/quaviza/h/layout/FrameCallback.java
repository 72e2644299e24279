package com.quaviza.h.layout;

import com.quaviza.embed.ConverterListener;

import org.apache.poi.hwpf.c.al;
import org.apache.poi.hwpf.model.l;
import org.apache.poi.hwpf.model.Shape.d;

/**
 * Sends each converted context to the frame shape. Section events and completion are ignored.
 */
class FrameCallback implements ConverterListener {
    final FrameHandler handler;
    final d shape;

    FrameCallback(FrameHandler handler, d shape) {
        this.handler = handler;
        this.shape = shape;

    }

    @Override
    public void onSection(al section) {
    }

    @Override
    public void onSectionLayout(al section, l info) {
    }

    @Override
    public void onItem(LayoutContext context) {
        shape.b(context);
    }

    @Override
    public void onDone() {

    }
}
