/*
 * Parses a theme part by giving the theme element to a new ThemeElementsHandler and taking its
 * non-null result as the part's result. Other elements opened while no handler is active are
 * ignored, although a theme element nested below an unknown root would still be handed off.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.theme.ThemeElementsHandler;

import org.xml.sax.Attributes;

public class ThemePartHandler extends PartHandler {

    public ThemePartHandler() {
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName;
        if (tag.equalsIgnoreCase("theme")) {
            childHandler = new ThemeElementsHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {
            XmlNode next = childHandler.getResult();
            if (next != null) {
                result = next;
            }
    }

}
