/*
 * A generic tree node holding a name, value and type, an attribute map, a name-keyed child map and
 * an ordered child list. The maps and the list are created on the first put or add, so null means
 * nothing was ever added. The keyed children and the ordered list are independent of each other,
 * and handlers choose between them for each child. The copy methods share the source's child
 * objects rather than duplicating them.
 */
package com.SyneDor.docx2html.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XmlNode {
    public Map attributes = null;
    public Map children = null;
    public List childList = null;
    public boolean closed = false;
    public int level = 0;
    public String name = null;
    /**
     * Handlers compare this value with other Constants types to decide where a child model goes.
     */
    public int type = Constants.typeDefault.intValue();
    public String value = null;

    public void putChild(String name, XmlNode xmlNode) {
        if (this.children == null) {
            this.children = new HashMap();
        }
        // HashMap replaces any earlier entry with the same name, so the last put wins.
        this.children.put(name, xmlNode);
    }

    public XmlNode getChild(String name) {
        // A key mapped to null and an absent key both yield null.
        return (this.children == null || !this.children.containsKey(name)) ? null : (XmlNode) this.children.get(name);
    }

    public void addChild(XmlNode xmlNode) {
        if (this.childList == null) {
            this.childList = new ArrayList();
        }
        this.childList.add(xmlNode);
    }

    /**
     * The list must not be null; addAll throws NullPointerException on null.
     */
    public void addChildren(List list) {
        if (this.childList == null) {
            this.childList = new ArrayList();
        }
        this.childList.addAll(list);
    }

    public XmlNode findChildByType(int type) {
        // Only the ordered list is searched, and the first match in insertion order is returned;
        // keyed children are never checked.
        if (this.childList != null) {
            Iterator it = this.childList.iterator();
            while (it.hasNext()) {
                XmlNode xmlNode = (XmlNode) it.next();
                if (xmlNode.type == type) {
                    return xmlNode;
                }
            }
        }
        return null;
    }

    public void setAttribute(String name, String value) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put(name, value);
    }

    public String getAttribute(String name) {
        return (this.attributes == null || !this.attributes.containsKey(name)) ? null : (String) this.attributes.get(name);
    }

    public String getValue() {
        return this.value;
    }

    public void copyChildren(XmlNode xmlNode) {
        if (xmlNode != null && xmlNode.children != null) {
            for (Map.Entry entry : (Set<Map.Entry>) xmlNode.children.entrySet()) {
                if (entry != null) {
                    // The same child objects are shared, not copied, and existing keys here are
                    // overwritten.
                    putChild((String) entry.getKey(), (XmlNode) entry.getValue());
                }
            }
        }
    }

    public void copyAttributes(XmlNode xmlNode) {
        if (xmlNode != null && xmlNode.attributes != null) {
            for (Map.Entry entry : (Set<Map.Entry>) xmlNode.attributes.entrySet()) {
                if (entry != null) {
                    setAttribute((String) entry.getKey(), (String) entry.getValue());
                }
            }
        }
    }

    public void copyFrom(XmlNode xmlNode) {
        copyAttributes(xmlNode);
        copyChildren(xmlNode);
    }

    public XmlNode getChildAt(int index) {
        // A negative or out-of-range index returns null instead of throwing.
        return (this.childList == null || this.childList.size() <= index || index < 0) ? null : (XmlNode) this.childList.get(index);
    }
}
