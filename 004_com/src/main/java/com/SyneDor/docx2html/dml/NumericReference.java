package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a word processing shape (wsp) with its properties and text box as a node tree.
 */
public class NumericReference extends NamedElementHandler {
    public NumericReference(DocumentRenderer listener) {
        super(listener);
    }
}
