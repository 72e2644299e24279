/*
 * Wraps a string reference, giving both the cached strings and the formula that names their source
 * cells.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;

public class StrRefNode extends ElementNode
{
    /**
     * Null when there is no "strCache" child or the cache holds no values.
     */
    public ArrayList getStringValues()
    {
        ArrayList result = null;
        ElementNode node = getChild("strCache");
        if(node != null)
        {
            // The strCache child must be a StrCacheNode.
            result = ((StrCacheNode)node).getStringValues();
        }
        return result;
    }
    
    /**
     * Raw formula text such as "Sheet1!$B$1", or null when there is no "f" child.
     */
    public String getFormulaText()
    {
        String result = null;
        ElementNode node = getChild("f");
        if(node != null)
        {
            // The f child must be a FormulaNode. Its text is returned unresolved, so no cell is
            // looked up here.
            result = ((FormulaNode)node).value;
        }
        return result;
    }
    
}
