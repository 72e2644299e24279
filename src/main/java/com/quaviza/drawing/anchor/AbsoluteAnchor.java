package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Absolute anchor element.
 */
public class AbsoluteAnchor extends ElementNode {

    /** Absolute anchor */
    public AbsoluteAnchor() {
    }
}
