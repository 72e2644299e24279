package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a shape (sp or wsp) in a group with its properties and text body, as a node tree.
 */
public class ShapeElementHandler extends NamedElementHandler {
    public ShapeElementHandler(DocumentRenderer listener) {
        super(listener);
    }
}
