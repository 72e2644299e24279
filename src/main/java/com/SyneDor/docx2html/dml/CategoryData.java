package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads the blip of a bullet picture with its attributes and effects, as a node tree.
 */
public class CategoryData extends NamedElementHandler {
    public CategoryData(DocumentRenderer listener) {
        super(listener);
    }
}
