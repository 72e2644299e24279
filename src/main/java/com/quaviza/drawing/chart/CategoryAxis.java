/*
 * Reads an axis title by casting the "title" child to ChartTitle and taking its text, or returns
 * null when there is no title child.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class CategoryAxis extends ElementNode
{
    public String getTitle()
    {
        String result = null;
        ElementNode node = getChild("title");
        if(node != null)
        {
            result = ((ChartTitle)node).getTitleText();
        }
        return result;
    }
    
    
}
