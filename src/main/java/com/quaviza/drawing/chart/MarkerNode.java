/*
 * Series marker element; ChartSeries reads its symbol, and ChartTypeNode reports a missing one as
 * none.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

/**
 * Symbol attribute of a marker node, null when absent.
 */
public class MarkerNode extends ElementNode
{
    public String getSymbol()
    {
        return getAttribute("symbol");
    }
    
    
}
