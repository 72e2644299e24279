package com.quaviza.drawing.shape.geometry;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a preset geometry (prstGeom): the prst attribute and the avLst guides, as a node tree.
 */
public class PresetGeometryParser extends NamedElementHandler {
    public PresetGeometryParser(DocumentRenderer listener) {
        super(listener);
    }
}
