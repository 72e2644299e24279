/*
 * Converts a picture item into a shape with no parent transform and appends it as a styled run to
 * the section's text layout, creating and storing that layout on the section if it has none.
 */
package com.quaviza.converter.shape;

import com.SyneDor.layout.ShapeBase;
import com.SyneDor.layout.TextLayout;
import com.SyneDor.layout.TextSection;
import com.quaviza.canvas.TextRun;
import com.quaviza.h.layout.ImageItem;

public class ImageShapeProcess {

    public static void process(TextSection section, ImageItem item, Object context) {
        ShapeBase shape = ShapeConverter
                .convertPicture(item.shape, item.contents, item.info, item.name, null, context);
        TextLayout shapeFragment;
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
        // The hidden check comes after the item's own character properties are applied, so either
        // source can drop the picture.
        if (!shapeRun.style.hidden) {
            shapeFragment.addRun(shapeRun);
        }
    }

}
