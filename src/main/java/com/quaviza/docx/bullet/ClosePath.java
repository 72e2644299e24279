package com.quaviza.docx.bullet;

import com.quaviza.opc.ElementNode;

/**
 * Element used by GeometryPath for the "close" path command.
 */
public class ClosePath extends ElementNode {

    /**
     * Has no state of its own; GeometryPath.close sets each instance's name to "close".
     */
    public ClosePath() {
    }
}
