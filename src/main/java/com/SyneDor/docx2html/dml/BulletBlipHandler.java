/*
 * Has no overrides: NamedElementHandler does all the reading, and BulletPictureHandler starts one
 * for each blip child it meets.
 */
package com.SyneDor.docx2html.dml;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.NamedElementHandler;

/**
 * Reads the blip of a bullet picture with its attributes and effects, as a node tree.
 */
public class BulletBlipHandler extends NamedElementHandler {
    public BulletBlipHandler(DocumentRenderer listener) {
        super(listener);
    }
}
