/*
 * Produces an XmlNode always named hlinkClick, whatever element it handles; the element's
 * attributes are not copied.
 */
package com.quaviza.e.b.textprops;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class HyperlinkParser extends ElementHandler {
    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes) {
        XmlNode node = new XmlNode();
        this.result = node;
        node.name = "hlinkClick";
    }
}
