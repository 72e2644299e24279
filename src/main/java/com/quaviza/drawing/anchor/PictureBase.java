package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Picture base element.
 */
public class PictureBase extends ElementNode {

    /** Picture base */
    public PictureBase() {
    }
}
