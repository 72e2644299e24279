/*
 * Shares its simple name with its superclass, so the parent is written with its full package name;
 * the constructor only passes on the renderer.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;

/**
 * Reads a shape style (style): the lnRef, fillRef, effectRef and fontRef references, as a node tree.
 */
public class ShapeStyleHandler extends com.quaviza.drawing.chart.shape.ShapeStyleHandler {
    public ShapeStyleHandler(DocumentRenderer listener) {
        super(listener);
    }
}
