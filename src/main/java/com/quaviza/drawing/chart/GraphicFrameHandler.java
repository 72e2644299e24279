package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

public class GraphicFrameHandler extends ElementNode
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
            result = ((FieldRunHandler)node).getNumericValues();
        }
        return result;
    }
    
}
