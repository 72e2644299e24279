package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

/**
 * Numeric reference element. Reads numeric values through
 * its "numRef" child (NumRefNode).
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
        // must be a NumRefNode.
        ElementNode child = getChild("numRef");
        return child != null ? ((NumRefNode)child).getNumericValues() : null;
    }
}
