/*
 * Turns a picture's goal size into a drawing shape and adds a layout item for it. The width and
 * height are scaled and written as the right and bottom of an anchor made from a zeroed buffer,
 * then passed with the picture's raw bytes to ShapeFactory. A missing picture, a zero size or a
 * null shape adds nothing.
 */
package com.quaviza.h.layout;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.model.FSPA;
import org.apache.poi.hwpf.model.Shape.GeometryShape;
import org.apache.poi.hwpf.model.Shape.DrawnShape;
import org.apache.poi.hwpf.model.Shape.ShapeFactory;

public class ShapeHandler {
    public void handleShape(HWPFDocument document,
                            CharacterRun info,
                            Picture styleInfo,
                            LayoutContext layoutContext) {
        float geomWidthTwips = 0;
        float geomHeightTwips = 0;

        if (styleInfo == null) {
            return;
        }

        geomWidthTwips = styleInfo.getDxaGoal();
        geomHeightTwips = styleInfo.getDyaGoal();

        // Either dimension at 0 ends here, before any scaling.
        if (geomWidthTwips == 0 || geomHeightTwips == 0) {
           return;
        }

        // Scale is in thousandths: 500 on a 2000-twip width gives 1000. A scale of zero or
        // less leaves the size unchanged.
        int scaleWidthProcMills =  styleInfo.getHorizontalScalingFactor();
        int scaleHeightProcMills = styleInfo.getVerticalScalingFactor();
        if (scaleWidthProcMills > 0) {
            geomWidthTwips = geomWidthTwips * scaleWidthProcMills / 1000f;
        }
        if (scaleHeightProcMills > 0) {
            geomHeightTwips = geomHeightTwips * scaleHeightProcMills / 1000f;
        }

        // Only the right and bottom are set, so the anchor spans from 0 to the scaled size.
        FSPA shapeAnch = new FSPA(new byte[FSPA.getSize()], 0);
        // The cast truncates, so 1000.7 twips becomes 1000.
        shapeAnch.setXaRight((int)geomWidthTwips);
        shapeAnch.setYaBottom((int)geomHeightTwips);
        DrawnShape shape = ShapeFactory.createShape(styleInfo.getRawContent(), null, shapeAnch, document);

        if (shape == null) {
            return;
        }
        // A GeometryShape becomes a ShapeItem. Any other non-null shape becomes an InlinePictureItem
        // with an empty imagePath.
        if (shape instanceof GeometryShape) {
            ShapeItem item = new ShapeItem(info, shape);
            layoutContext.addItem(item);
        } else {
            handleInlinePicture(document, info, styleInfo, layoutContext);
        }

    }

    /**
     * Adds the picture with an empty text string.
     */
    private void handleInlinePicture(HWPFDocument document,  CharacterRun info,
                                        Picture styleInfo, LayoutContext layoutContext) {
        String text = "";
        InlinePictureItem item = new InlinePictureItem(info, styleInfo, text);
        layoutContext.addItem(item);
    }
}
