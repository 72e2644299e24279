/*
 * Builds a generic XmlNode tree. Each element becomes a node with its attributes copied, and each
 * child element gets its own new NodeElementHandler. When that child handler finishes, its node is
 * added to the parent under the child's local name.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class NodeElementHandler extends ElementHandler {

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        childHandler = new NodeElementHandler();
        childHandler.beginElement(uri, localName, qName, attributes);
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes) {
        result = new XmlNode();
        copyAttributes(attributes);
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {
        // Runs when the child's own element closes, so localName here is the child's name.
        XmlNode next = childHandler.getResult();
        if (next != null) {
            result.putChild(localName, next);
        }
    }
}
