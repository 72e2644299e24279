package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads shape locks (spLocks) and their attributes.
 */
public class ChartAxis extends NamedElementHandler {
    public ChartAxis(DocumentRenderer listener) {
        super(listener);
    }
}
