/*
 * Has no overrides: NamedElementHandler performs all reading, and NvPropsHandler creates one for
 * each ph child.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads a placeholder reference (ph) and its attributes.
 */
public class PlaceholderHandler extends NamedElementHandler {
    public PlaceholderHandler(DocumentRenderer listener) {
        super(listener);
    }
}
