/*
 * Element type for a text value, told apart from other nodes only by its class.
 */
package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Declares no accessors; attributes and children are reached through ElementNode.
 */
public class TextValue extends ElementNode {

    public TextValue() {
    }
}
