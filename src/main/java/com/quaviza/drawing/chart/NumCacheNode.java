/*
 * Lists the cached point values of a numeric reference in child order. Each value is the raw text
 * of its point's v element, not a parsed number, so callers must parse the strings themselves.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One entry per child, in order. Each child must be a PointNode, and an entry is null where a
 * point has no "v". Returns an empty list, never null, when there are no children.
 */
public class NumCacheNode extends ElementNode
{
    public ArrayList getNumericValues()
    {
        ArrayList result = new ArrayList();
        if (childList != null)
        {
            Iterator i = childList.iterator();
            while (i.hasNext())
            {
                ElementNode item = (ElementNode) i.next();
                result.add(((PointNode) item).getValueText());
            }
        }
        return result;
    }
    
}
