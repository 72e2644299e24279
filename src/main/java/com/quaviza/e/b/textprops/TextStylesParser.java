/*
 * Builds a TextStyles node from a text styles element. titleStyle, bodyStyle and otherStyle
 * children are each parsed by a fresh ListStyleParser, and anything else by the fallback handler.
 * closeChild stores every named result under its node name.
 */
package com.quaviza.e.b.textprops;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.text.TextStyles;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TextStylesParser extends ElementHandler {
    @Override
    public void closeChild(String uri, String localName, String qName) {
        XmlNode child = this.childHandler.getResult();
        if (child != null) {
            String childName = child.name;
            // The key is the child node's own name, not the element's local name, so a result with
            // a null name is dropped and two results with the same name share one key.
            if (childName != null) {
                this.result.putChild(childName, child);
            }
        }
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes  attributes) {
        // All three style branches build the same parser type. The element name reaches it only
        // through beginElement, so the stored key depends on the name the child node carries.
        if (localName.equalsIgnoreCase("titleStyle")) {
            this.childHandler = new ListStyleParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("bodyStyle")) {
            this.childHandler = new ListStyleParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("otherStyle")) {
            this.childHandler = new ListStyleParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else {
            this.childHandler = this.getFallbackHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes) {
        this.result = new TextStyles();
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }
}
