/*
 * Generic tree node that holds a name, a text value, string attributes, children looked up by key,
 * and children kept in insertion order. The maps and the list are created only on the first
 * insert. Every getter returns null instead of failing while they are still absent, so callers
 * test for null rather than for emptiness.
 */
package com.quaviza.opc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementNode
{

    public Map attributes = null;

    public Map childrenByName = null;

    public List childList = null;

    public String name = null;

    public int type = OpcUtil.TYPE_CODE_0;

    public String value = null;

    public List extraList = null;

    public boolean flag = false;
    
    public void putChild(String key, ElementNode child)
    {
        if (childrenByName == null)
        {
            childrenByName = new HashMap();
        }
        // A second put under the same key replaces the earlier child.
        childrenByName.put(key, child);
    }

    public ElementNode getChild(String key)
    {
        return childrenByName != null && childrenByName.containsKey(key) ? (ElementNode) childrenByName
                .get(key) : null;
    }

    public void addChild(ElementNode child)
    {
        if (childList == null)
        {
            childList = new ArrayList();
        }
        childList.add(child);
    }

    public ElementNode getChildAt(int index)
    {
        // Out-of-range or negative indexes give null rather than an exception.
        return childList != null && childList.size() > index && index >= 0 ? (ElementNode) childList
                .get(index) : null;
    }

    public void putAttribute(String key, String val)
    {
        if (attributes == null)
        {
            attributes = new HashMap();
        }
        attributes.put(key, val);
    }

    public String getAttribute(String key)
    {
        return attributes != null && attributes.containsKey(key) ? (String) attributes.get(key)
                : null;
    }

    public String getValue()
    {
        return value;
    }
}
