/*
 * Has no overrides: NamedElementHandler performs all reading, and CNvSpPrHandler starts one for
 * each spLocks child.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads shape locks (spLocks) and their attributes.
 */
public class ShapeLocksHandler extends NamedElementHandler {
    public ShapeLocksHandler(DocumentRenderer listener) {
        super(listener);
    }
}
