package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Anchor span element used for two-point position anchoring
 * in spreadsheet drawings. Contains from (CellMarker) and
 * to (CellMarker) child elements defining the start and
 * end cell markers.
 */
public class AnchorSpan extends ElementNode {

    public AnchorSpan() {
    }

    /**
    * Returns the start cell marker, or null if no from child.
    */
    public CellMarker getFrom() {
        // Both markers are optional and each getter returns null on its own, so callers cannot
        // assume a complete from/to pair.
        ElementNode child = getChild("from");
        return child != null ? (CellMarker)child : null;
    }

    /**
    * Returns the end cell marker, or null if no to child.
    */
    public CellMarker getTo() {
        ElementNode child = getChild("to");
        return child != null ? (CellMarker)child : null;
    }
}
