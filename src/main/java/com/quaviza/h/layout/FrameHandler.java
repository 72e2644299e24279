/*
 * Builds a drawn shape from an office drawing. If the shape has text, that text is run through the
 * converter with a FrameCallback, and a ShapeItem for the run and shape is added to the context.
 */
package com.quaviza.h.layout;

import com.quaviza.embed.DocumentConverter;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.OfficeDrawing;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.model.Shape.DrawnShape;
import org.apache.poi.hwpf.model.Shape.ShapeFactory;

public class FrameHandler {
    public void handleFrame(HWPFDocument document, CharacterRun info,
                            OfficeDrawing node, LayoutContext layoutContext) {
        DrawnShape frame = ShapeFactory.createShape(node, document);
        // A drawing that yields no shape adds nothing to the context.
        if (frame == null) {
            return;
        }
        if (frame.getTextRange() != null) {
            DocumentConverter.getInstance().processStructureOf(document,
            frame.getTextRange(), Integer.MIN_VALUE, new FrameCallback(this, frame));
        }
        ShapeItem item = new ShapeItem(info, frame);
        layoutContext.addItem(item);
    }
}
