/*
 * Reads a chart text paragraph's run text by delegating to its RunNode child.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class ParagraphNode extends ElementNode
{
    /**
     * Text of the "t" inside the run stored under "r". Null if either is missing.
     */
    public String getRunText()
    {
        String result = null;
        ElementNode node = getChild("r");
        if (node != null)
        {
            // The r child must be a RunNode, or the cast throws.
            result =  ((RunNode)node).getText();
        }
        return result;
    }
    
    
}
