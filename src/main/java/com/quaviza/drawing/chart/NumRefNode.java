/*
 * Wraps a numeric reference and returns the point values cached in its numCache child.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

public class NumRefNode extends ElementNode
{
    /**
     * Returns null when there is no "numCache" child.
     */
    public ArrayList getNumericValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("numCache");
        if(node != null)
        {
            // The numCache child must be a NumCacheNode.
            result = ((NumCacheNode)node).getNumericValues();
        }
        return result;
    }
    
}
