/*
 * Declares only a constructor that forwards the renderer, so every parsing step comes from
 * NamedElementHandler.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a line break (br) of a text paragraph with its run properties.
 */
public class LineBreakHandler extends NamedElementHandler {
    public LineBreakHandler(DocumentRenderer listener) {
        super(listener);
    }
}
