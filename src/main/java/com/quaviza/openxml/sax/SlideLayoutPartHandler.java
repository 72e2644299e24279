/*
 * Parses a slide layout part by passing the sldLayout element to a new LayoutHandler and any other
 * root element to the shared fallback handler. When the delegated element closes, a non-null
 * result from that handler becomes this part's result; otherwise the result stays null.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.xml.slide.LayoutHandler;

import org.xml.sax.Attributes;

public class SlideLayoutPartHandler extends PartHandler {

    public SlideLayoutPartHandler() {
    }

    @Override
    public void initResult() {
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName;
        if (tag.equalsIgnoreCase("sldLayout")) {
            childHandler = new LayoutHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        } else {
            // The fallback builds no node, so a root element other than sldLayout leaves the
            // result null.
            ElementHandler fallbackHandler = getFallbackHandler();
            childHandler = fallbackHandler;
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void finishResult() {
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {
        XmlNode next = childHandler.getResult();
        if (next != null) {
            result = next;
        }
    }

    @Override
    public void readText(char[] charArray, int offset, int length) {
    }

}
