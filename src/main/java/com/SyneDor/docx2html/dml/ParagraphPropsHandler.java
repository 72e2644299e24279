package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.dml.bullet.GeometryHolder;

/**
 * All behaviour comes from GeometryHolder. This class only supplies the constructor.
 */
public class ParagraphPropsHandler extends GeometryHolder {

    public ParagraphPropsHandler(DocumentRenderer listener) {
        super(listener);
    }
}
