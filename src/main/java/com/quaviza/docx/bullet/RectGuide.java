package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Rect guide element. Child of ShapeGeometry
 * with name "rect".
 */
public class RectGuide extends ElementNode {

    /** Rect guide */
    public RectGuide() {
    }
}
