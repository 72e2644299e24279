package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

/**
 * Symbol attribute of a marker node, null when absent.
 */
public class MarkerNode extends ElementNode
{
    public String getSymbol()
    {
        String result = null;
        result = getAttribute("symbol");
        return result;
    }
    
    
}
