/*
 * Declares no members of its own, so it behaves exactly as ListStyleParser does.
 */
package com.quaviza.drawing.sax;

import com.quaviza.e.b.textprops.ListStyleParser;

public class ShapeHandlerBase extends ListStyleParser
{
}
