package com.quaviza.drawing.chart.shape;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a shape style (style): the lnRef, fillRef, effectRef and fontRef references with their colours, as a node tree.
 */
public class ShapeStyleHandler extends NamedElementHandler {
    public ShapeStyleHandler(DocumentRenderer listener) {
        super(listener);
    }
}
