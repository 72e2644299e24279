/*
 * Lists the cached string values of a string reference in child order, each the raw v text of a
 * point.
 */
package com.quaviza.drawing.chart;

import com.quaviza.opc.ElementNode;

import java.util.ArrayList;
import java.util.Iterator;

public class StrCacheNode extends ElementNode
{
    /**
     * Unlike NumCacheNode, returns null rather than an empty list when there are no values.
     * Children must be PointNode, and an entry is null where "v" is missing.
     */
    public ArrayList getStringValues()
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
        // An empty cache becomes null, so StrRefNode reports no values the same way whether the
        // cache is missing or empty.
        if(result.size() == 0)
        {
            result = null;
        }
        return result;
    }
    
}
