package com.SyneDor.docx2html.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * General tree node with keyed children in a map, ordered children in a list, and string
 * attributes in another map. All three start null and are created on first insert.
 */
public class XmlNode {
    public Map attributes = null;
    public Map children = null;
    public List childList = null;
    public boolean closed = false;
    public int level = 0;
    public String name = null;
    public int type = Constants.typeDefault.intValue();
    public String value = null;

    public void putChild(String str, XmlNode xmlNode) {
        if (this.children == null) {
            this.children = new HashMap();
        }
        // The same key replaces the earlier child. HashMap keeps no insertion order.
        this.children.put(str, xmlNode);
    }

    public XmlNode getChild(String str) {
        // Null when the map is absent or the key is missing.
        return (this.children == null || !this.children.containsKey(str)) ? null : (XmlNode) this.children.get(str);
    }

    public void addChild(XmlNode xmlNode) {
        if (this.childList == null) {
            this.childList = new ArrayList();
        }
        this.childList.add(xmlNode);
    }

    public void addChildren(List list) {
        if (this.childList == null) {
            this.childList = new ArrayList();
        }
        this.childList.addAll(list);
    }

    /**
     * Returns the first list child with the given type. Keyed children are not searched.
     */
    public XmlNode findChildByType(int i) {
        if (this.childList != null) {
            Iterator it = this.childList.iterator();
            while (it.hasNext()) {
                XmlNode xmlNode = (XmlNode) it.next();
                if (xmlNode.type == i) {
                    return xmlNode;
                }
            }
        }
        return null;
    }

    public void setAttribute(String str, String str2) {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        this.attributes.put(str, str2);
    }

    public String getAttribute(String str) {
        return (this.attributes == null || !this.attributes.containsKey(str)) ? null : (String) this.attributes.get(str);
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Copies references, not nodes, so both parents share the same children. Existing keys are
     * overwritten.
     */
    public void copyChildren(XmlNode xmlNode) {
        if (xmlNode != null && xmlNode.children != null) {
            for (Map.Entry entry : (Set<Map.Entry>) xmlNode.children.entrySet()) {
                if (entry != null) {
                    XmlNode xmlNode2 = (XmlNode) entry.getValue();
                    putChild((String) entry.getKey(), xmlNode2);
                }
            }
        }
    }

    public void copyAttributes(XmlNode xmlNode) {
        if (xmlNode != null && xmlNode.attributes != null) {
            for (Map.Entry entry : (Set<Map.Entry>) xmlNode.attributes.entrySet()) {
                if (entry != null) {
                    String str = (String) entry.getValue();
                    setAttribute((String) entry.getKey(), str);
                }
            }
        }
    }

    /**
     * Only attributes and keyed children are copied. Name, type, value and the ordered list stay
     * as they were.
     */
    public void copyFrom(XmlNode xmlNode) {
        copyAttributes(xmlNode);
        copyChildren(xmlNode);
    }

    public XmlNode getChildAt(int i) {
        // An index outside the list, negative included, gives null instead of an exception.
        return (this.childList == null || this.childList.size() <= i || i < 0) ? null : (XmlNode) this.childList.get(i);
    }
}
