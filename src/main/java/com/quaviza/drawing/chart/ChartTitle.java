package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class ChartTitle extends ElementNode
{
    /**
     * Uses rich text only. A plain "v" literal is not consulted, unlike ChartSeries.getSeriesName.
     */
    public String getTitleText()
    {
        String result = null;
        ElementNode node = getChild("tx");
        if(node != null)
        {
            result = ((RichTitle)node).getRichTitleText();
        }
        return result;
    }
    
    
}
