package com.quaviza.converter.shape;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.layout.ShapeBase;
import com.SyneDor.layout.TextLayout;
import com.SyneDor.layout.TextSection;
import com.quaviza.canvas.TextRun;
import com.quaviza.h.layout.ShapeItem;

/**
 * Wraps a single shape item as a shape run and appends it to the paragraph's text layout.
 */
public class ShapeProcess {
    public static void process(TextSection section, ShapeItem item, Object attachObj, DocumentRenderer engine) {
        org.apache.poi.hwpf.model.Shape.DrawnShape text = item.shape;

        // A null shape adds nothing, and it also leaves the section's content unset.
        if (text != null) {
            ShapeBase shape = ShapeConverter.convertShape(text, null, attachObj, engine);

            TextLayout shapeFragment;
            // Every run in a paragraph shares one TextLayout, so it is created only when the
            // section has none.
            if (section.getContent() != null) {
                shapeFragment = section.getContent();
            } else {
                shapeFragment = new TextLayout(section.getStyleInfo());
                section.setContent(shapeFragment);
            }

            TextRun shapeRun = new TextRun();
            shapeRun.copyStyleFrom(section.getStyleInfo().runStyle);
            ShapeConverter.applyCharacterProps(shapeRun.style, item.context, -1);
            shapeRun.shape = shape;
            // Hidden runs are fully built but never added.
            if (!shapeRun.style.hidden) {
                shapeFragment.addRun(shapeRun);
            }
        }
    }

}
