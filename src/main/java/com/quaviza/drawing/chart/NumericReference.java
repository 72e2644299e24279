package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * Numeric reference element. Reads numeric values through
 * its "numRef" child (GraphicFrameHandler).
 */
public class NumericReference extends ElementNode {

    /** Numeric reference */
    public NumericReference() {
    }

    /**
    * Returns the list of numeric values from the reference.
    */
    public ArrayList getNumericValues() {
        // Returns null rather than an empty list when no "numRef" child exists. Any stored child
        // must be a GraphicFrameHandler.
        ElementNode child = getChild("numRef");
        return child != null ? ((GraphicFrameHandler)child).getNumericValues() : null;
    }
}
