package com.quaviza.table;

import com.quaviza.ooxml.XmlNode;

public class TableStyle extends XmlNode {

    /**
     * The styleId attribute of this table style.
     */
    public String getStyleId() {
        return getAttribute("styleId");
    }

    /**
     * Compares ignoring case. A null argument or a missing styleId never matches.
     */
    public boolean matchesStyleId(String guid) {
        String s = getStyleId();
        return s != null && guid != null && s.equalsIgnoreCase(guid);
    }

    /**
     * retrieve a TABLE STYLE COMPONENT
     *
     * @param component name of the child element
     */
    public TableStyleParts getStyleComponent(String component) {
        // The component is the child element name itself; any name is accepted.
        XmlNode n = getChild(component);
        if (n != null) {
            return (TableStyleParts) n;
        }
        return null;
    }

}
