/*
 * Adds no behavior of its own; every method comes from ElementHandler.
 */
package com.quaviza.drawing.sax;

import com.quaviza.openxml.sax.ElementHandler;

public class EmptyHandler extends ElementHandler
{
}
