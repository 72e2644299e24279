package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Drawing part. Child of DrawingRelations
 * via TAG_KEY_Drawing.
 */
public class DrawingPart extends ElementNode {

    /** Drawing part */
    public DrawingPart() {
    }
}
