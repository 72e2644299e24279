/*
 * Axis scaling bounds as stored in the element; callers must parse them and handle a missing side.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

/**
 * Raw "max" and "min" attribute strings, null when absent and not parsed as numbers.
 */
public class ScalingNode extends ElementNode
{
    public String getMax()
    {
        return getAttribute("max");
    }
    
    public String getMin()
    {
        return getAttribute("min");
    }
    
    
    
    
}
