/*
 * Builds a PresetGeometry node that records the prst attribute and the avLst child. openNode
 * creates the node and copies prst. avLst goes to AvListHandler and any other child to the
 * fallback handler. closeChild stores each non-null result under the closing element's local name,
 * so openNode must run before any child closes.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.PresetGeometry;
import com.quaviza.geometry.AvListHandler;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class PresetGeometryParser extends ElementHandler {

    @Override
    public void openChild(String uri, String localName, String qName,
                          Attributes atts) {
        if (localName.equalsIgnoreCase("avLst")) {
            childHandler = new AvListHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName,
                         Attributes atts) {
        result = new PresetGeometry();

        String preset = atts.getValue("prst");

        // Without prst, the node carries no preset attribute at all.
        if (preset != null) {
            result.putAttribute("prst", preset);
        }

    }

    @Override
    public void closeChild(String uri, String localName, String qName) {

        XmlNode child = childHandler.getResult();

        if (child != null) {
            result.putChild(localName, child);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }

}
