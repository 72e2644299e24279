package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a transform (xfrm): off, ext, chOff and chExt with their coordinates, as a node tree.
 */
public class TransformHandler extends NamedElementHandler {
    public TransformHandler(DocumentRenderer listener) {
        super(listener);
    }
}
