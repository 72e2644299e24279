package com.quaviza.drawing.chart;

import com.SyneDor.DocumentRenderer;
import com.quaviza.docx.bullet.LevelContainerHandler;

/**
 * Adds nothing to LevelContainerHandler. All parsing behaviour is inherited.
 */
public class PlainShapeHandler extends LevelContainerHandler {


    public PlainShapeHandler(DocumentRenderer listener) {
        super(listener);
    }
}
