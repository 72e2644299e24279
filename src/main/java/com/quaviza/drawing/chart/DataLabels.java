/*
 * Exposes the "showPercent" attribute as raw text, or null when it is unset.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class DataLabels extends ElementNode
{
    public String getShowPercent()
    {
        return getAttribute("showPercent");
    }
    
    
}
