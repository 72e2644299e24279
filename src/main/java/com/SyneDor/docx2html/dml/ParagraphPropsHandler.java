package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.dml.bullet.LevelHandler;

/**
 * All behaviour comes from LevelHandler. This class only supplies the constructor.
 */
public class ParagraphPropsHandler extends LevelHandler {

    public ParagraphPropsHandler(DocumentRenderer listener) {
        super(listener);
    }
}
