package com.quaviza.drawing.chart;

import com.SyneDor.DocumentRenderer;
import com.quaviza.docx.bullet.GeometryHolder;

/**
 * All behaviour comes from GeometryHolder. This class only supplies the constructor.
 */
public class ParagraphPropsHandler extends GeometryHolder {

    public ParagraphPropsHandler(DocumentRenderer listener) {
        super(listener);
    }
}
