package com.quaviza.drawing.anchor;

import com.quaviza.opc.ElementNode;

/**
 * Cell marker element used for position anchoring in
 * spreadsheet drawings. Contains column, column offset,
 * row, and row offset child elements.
 */
public class CellMarker extends ElementNode {

    /** Cell marker */
    public CellMarker() {
    }

    /**
    * Returns the column index.
    */
    public String getColumn() {
        // Each getter returns the child's raw value string without parsing it. Callers convert it
        // and must handle null when the child is missing.
        ElementNode col = getChild("col");
        return col != null ? col.value : null;
    }

    /**
    * Returns the column offset.
    */
    public String getColumnOffset() {
        ElementNode colOff = getChild("colOff");
        return colOff != null ? colOff.value : null;
    }

    /**
    * Returns the row index.
    */
    public String getRow() {
        ElementNode row = getChild("row");
        return row != null ? row.value : null;
    }

    /**
    * Returns the row offset.
    */
    public String getRowOffset() {
        ElementNode rowOff = getChild("rowOff");
        return rowOff != null ? rowOff.value : null;
    }
}
