/*
 * Adds nothing to NamedElementHandler: the constructor only forwards the renderer, and all element
 * handling is inherited.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads group shape properties (grpSpPr) as a node tree.
 */
public class GroupPropsHandler extends NamedElementHandler {
    public GroupPropsHandler(DocumentRenderer listener) {
        super(listener);
    }
}
