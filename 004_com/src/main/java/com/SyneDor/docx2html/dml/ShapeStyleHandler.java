package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a shape style (style): the lnRef, fillRef, effectRef and fontRef references, as a node tree.
 */
public class ShapeStyleHandler extends NamedElementHandler {
    public ShapeStyleHandler(DocumentRenderer listener) {
        super(listener);
    }
}
