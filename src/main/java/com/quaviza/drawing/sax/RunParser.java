/*
 * Builds a RunProperties node for a text run. rPr goes to RunPropsParser, t goes to TextHandler
 * and other children go to the fallback handler. closeChild keys the result named rPr and appends
 * every other non-null result in document order, so the run's text pieces keep their sequence.
 * openNode must run before closeChild.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.RunProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class RunParser extends ElementHandler {

    @Override
    public void openChild(String uri, String localName, String qName,
                          Attributes atts) {
        if (localName.equalsIgnoreCase("rPr")) {
            childHandler = new RunPropsParser();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("t")) {
            childHandler = new TextHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName,
                         Attributes atts) {
        result = new RunProperties();
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {

        XmlNode child = childHandler.getResult();

        if (child != null) {
            // The match uses the result's own name, not localName.
            if (child.name.equalsIgnoreCase("rPr")) {
                result.putChild("rPr", child);
            } else {
                result.addChild(child);
            }
        }
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }

}
