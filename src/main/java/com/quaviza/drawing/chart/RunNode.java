/*
 * A text run of chart rich text, the last link in the p, r, t chain that RichTextNode follows to
 * reach title text.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class RunNode extends ElementNode
{
    /**
     * Null when there is no "t" child or it carries no text.
     */
    public String getText()
    {
        String result = null;
        ElementNode node = getChild("t");
        if(node != null)
        {
            result = node.value;
        }
        return result;
    }
    
    
}
