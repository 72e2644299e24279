/*
 * Inherits all its child dispatch from WordprocessingShapeHandler, so sp and wsp shapes are read
 * the same way.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;

/**
 * Reads a shape (sp or wsp) in a group with its properties and text body, as a node tree.
 */
public class ShapeElementHandler extends WordprocessingShapeHandler {
    public ShapeElementHandler(DocumentRenderer listener) {
        super(listener);
    }
}
