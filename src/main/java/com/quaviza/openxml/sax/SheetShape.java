/*
 * Holds one sheet drawing's anchor and paint settings; by default a shape gets an opaque white
 * fill and an opaque black outline.
 */
package com.quaviza.openxml.sax;

import org.apache.poi.b.ClientAnchor;

/**
 * A drawing object on a sheet: its anchor, and its fill and line when they are drawn.
 */
public class SheetShape {
    public final ClientAnchor anchor = new ClientAnchor();
    public boolean filled = true;
    public int fillColor = 0xFFFFFFFF;
    public boolean lined = true;
    public int lineColor = 0xFF000000;
}
