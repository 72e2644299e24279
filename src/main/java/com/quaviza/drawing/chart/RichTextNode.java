/*
 * Reads rich chart text, such as a title, by following p, then r, then t.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

public class RichTextNode extends ElementNode
{
    /**
     * Uses the single "p" child, which must be a ParagraphNode. The text comes from the run
     * stored under "r" in it.
     */
    public String getParagraphText()
    {
        String result = null;
        ElementNode node = getChild("p");
        if(node != null)
        {
            // The p child must be a ParagraphNode.
            result = ((ParagraphNode)node).getRunText();
        }
        return result;
    }
    
}
