package com.quaviza.drawing.graphic.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a shape transform (xfrm): its attributes, and off and ext with their coordinates, as a node tree.
 */
public class TransformParser extends NamedElementHandler {
    public TransformParser(DocumentRenderer listener) {
        super(listener);
    }
}
