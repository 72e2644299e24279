package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.dml.bullet.LevelContainerHandler;

/**
 * Adds nothing to LevelContainerHandler. All parsing behaviour is inherited.
 */
public class PlainShapeHandler extends LevelContainerHandler {


    public PlainShapeHandler(DocumentRenderer listener) {
        super(listener);
    }
}
