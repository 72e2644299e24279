/*
 * Adds nothing to IndexedValueHandler; the color and line-style handlers here extend it.
 */
package com.quaviza.theme;

import com.quaviza.drawing.fill.IndexedValueHandler;

public class ElementBaseHandler extends IndexedValueHandler {
}
