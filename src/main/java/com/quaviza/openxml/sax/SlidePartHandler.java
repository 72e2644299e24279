/*
 * Parses a slide part by giving the sld element to a new SlideHandler and any other root element
 * to the shared fallback handler. When the delegated element closes, a non-null result from that
 * handler becomes the part's result.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.xml.slide.SlideHandler;

import org.xml.sax.Attributes;

public class SlidePartHandler extends PartHandler {

    public SlidePartHandler() {
    }

    @Override
    public void initResult() {
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName;
        if (tag.equalsIgnoreCase("sld")) {
            childHandler = new SlideHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        } else {
            // The fallback's result is always null, so a root element other than sld yields no
            // slide node.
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
