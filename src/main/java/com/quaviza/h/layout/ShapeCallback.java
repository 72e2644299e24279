/*
 * Listener given to the converter for a shape's text. It passes each converted context to that
 * shape and ignores the section and done events.
 */
package com.quaviza.h.layout;

import com.quaviza.embed.ConverterListener;

import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.hwpf.model.DocumentProperties;
import org.apache.poi.hwpf.model.Shape.DrawnShape;

final class ShapeCallback implements ConverterListener {
    final DrawnShape shape;

    ShapeCallback(DrawnShape shape) {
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
        // The shape receives contexts in the order the converter reports them.
        shape.addContext(context);
    }

    @Override
    public void onDone() {

    }
}
