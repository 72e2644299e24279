/*
 * Returns category names read from the "strRef" child, cast to StrRefNode, or null when no such
 * child exists.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

public class CategoryData extends ElementNode
{
    public ArrayList getCategoryNames()
    {
        ArrayList result = null;
        ElementNode node = getChild("strRef");
        if(node != null)
        {
            result = ((StrRefNode)node).getStringValues();
        }
        return result;
    }
    
    
}
