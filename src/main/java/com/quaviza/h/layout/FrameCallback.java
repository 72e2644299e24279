/*
 * Listener that FrameHandler.handleFrame passes to DocumentConverter.processStructureOf for a
 * frame's text range, so the layout contexts built from that range collect on the frame's
 * DrawnShape before the ShapeItem for the frame is added.
 */
package com.quaviza.h.layout;

import com.quaviza.embed.ConverterListener;

import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.model.DocumentProperties;
import org.apache.poi.hwpf.model.Shape.DrawnShape;

/**
 * Sends each converted context to the frame shape. Section events and completion are ignored.
 */
class FrameCallback implements ConverterListener {
    final FrameHandler handler;
    final DrawnShape shape;

    FrameCallback(FrameHandler handler, DrawnShape shape) {
        this.handler = handler;
        this.shape = shape;

    }

    @Override
    public void onSection(Section section) {
    }

    @Override
    public void onSectionLayout(Section section, DocumentProperties info) {
    }

    @Override
    public void onItem(LayoutContext context) {
        // The shape is fixed at construction, so every context from one conversion goes to the
        // same frame.
        shape.addContext(context);
    }

    @Override
    public void onDone() {

    }
}
