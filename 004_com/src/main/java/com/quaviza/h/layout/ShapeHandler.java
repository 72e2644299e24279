package com.quaviza.h.layout;

import org.apache.poi.hwpf.a_2;
import org.apache.poi.hwpf.c.ai;
import org.apache.poi.hwpf.c.i;
import org.apache.poi.hwpf.model.u;
import org.apache.poi.hwpf.model.Shape.c;
import org.apache.poi.hwpf.model.Shape.d;
import org.apache.poi.hwpf.model.Shape.e;

public class ShapeHandler {
    /**
     * Adds nothing when styleInfo is null or either dimension is zero.
     */
    public void handleShape(a_2 document,
                            i info,
                            ai styleInfo,
                            LayoutContext layoutContext) {
        float geomWidthTwips = 0;
        float geomHeightTwips = 0;

        if (styleInfo == null) {
            return;
        }

        geomWidthTwips = styleInfo.FL();
        geomHeightTwips = styleInfo.FM();

        if (geomWidthTwips == 0 || geomHeightTwips == 0) {
           return;
        }

        // Scale is in thousandths: FN() 500 on a 2000-twip width gives 1000. A scale of zero or
        // less leaves the size unchanged.
        int scaleWidthProcMills =  styleInfo.FN();
        int scaleHeightProcMills = styleInfo.FP();
        if (scaleWidthProcMills > 0) {
            geomWidthTwips = geomWidthTwips * scaleWidthProcMills / 1000f;
        }
        if (scaleHeightProcMills > 0) {
            geomHeightTwips = geomHeightTwips * scaleHeightProcMills / 1000f;
        }

        // The anchor carries only the width and height, truncated to int.
        u shapeAnch = new u();
        shapeAnch.cP((int)geomWidthTwips);
        shapeAnch.cQ((int)geomHeightTwips);
        d shape = e.a(styleInfo.FT(), null, shapeAnch, document);

        if (shape == null) {
            return;
        }
        // Shapes of type c become a ShapeItem. Any other non-null shape becomes a TextShapeItem
        // with empty text.
        if (shape instanceof c) {
            ShapeItem item = new ShapeItem(info, shape);
            layoutContext.addItem(item);
        } else {
            handleTextShapeElement(document, info, styleInfo, layoutContext);
        }

    }

    private void handleTextShapeElement(a_2 document,  i info,
                                        ai styleInfo, LayoutContext layoutContext) {
        String text = "";
        TextShapeItem item = new TextShapeItem(info, styleInfo, text);
        layoutContext.addItem(item);
    }
}
