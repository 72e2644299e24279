package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class GraphicDataHandler extends ElementNode
{
    /**
     * Text of the "t" inside the run stored under "r". Null if either is missing.
     */
    public String getModel()
    {
        String result = null;
        ElementNode node = getChild("r");
        if (node != null)
        {
            result =  ((PlainShapeHandler)node).getText();
        }
        return result;
    }
    
    
}
