/*
 * Holds one cached data point and returns its value as the raw text of the v child.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class PointNode extends ElementNode
{
    /**
     * Null when there is no "v" child or it carries no text.
     */
    public String getValueText()
    {
        String result = null;
        ElementNode node = getChild("v");
        if(node != null)
        {
            // The text is kept as stored, so "12.5" stays a string.
            result = node.value;
        }
        return result;
    }
    
    
}
