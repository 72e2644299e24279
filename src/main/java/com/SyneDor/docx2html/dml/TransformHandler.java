/*
 * Adds no overrides to TransformParser, which does all the reading; the constructor only passes
 * the renderer to it.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.quaviza.drawing.graphic.chart.TransformParser;

/**
 * Reads a transform (xfrm): off, ext, chOff and chExt with their coordinates, as a node tree.
 */
public class TransformHandler extends TransformParser {
    public TransformHandler(DocumentRenderer listener) {
        super(listener);
    }
}
