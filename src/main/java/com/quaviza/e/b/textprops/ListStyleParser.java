/*
 * Builds a ListStyle from a list style element. extLst children go to the fallback handler and
 * every other child goes to a ParagraphPropertiesParser. closeChild stores each finished node
 * under the node's own name rather than the element's local name.
 */
package com.quaviza.e.b.textprops;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.text.ListStyle;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ListStyleParser extends ElementHandler {
    @Override
    public void closeChild(String uri, String localName, String qName) {
        XmlNode child = this.childHandler.getResult();
        if (child != null) {
            String childName = child.name;
            if (childName != null) {
                // Nodes whose name is null are dropped. Two children whose handlers set the same
                // name share one key.
                this.result.putChild(childName, child);
            }
        }
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        // extLst is matched case-insensitively; its content is left to the fallback handler and
        // not parsed as paragraph properties.
        if (localName.equalsIgnoreCase("extLst")) {
            this.childHandler = this.getFallbackHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else {
            // every other child is a level paragraph properties element (lvl1pPr ... lvl9pPr, defPPr)
            this.childHandler = new ParagraphPropertiesParser();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes) {
        this.result = new ListStyle();
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }
}
