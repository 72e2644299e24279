/*
 * Shared base type for the color element classes; it adds nothing to ElementNode itself.
 */
package com.quaviza.drawing.color;

import com.quaviza.opc.ElementNode;

public class ColorElement extends ElementNode {
}
