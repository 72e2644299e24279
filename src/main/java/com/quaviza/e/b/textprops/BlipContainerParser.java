/*
 * Builds a BulletPicture from a bullet picture element. openChild picks a handler for each child
 * element: BlipHandler for blip, the fallback handler for anything else. closeChild then stores
 * that handler's node on the result.
 */
package com.quaviza.e.b.textprops;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.text.BulletPicture;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.BlipHandler;

import org.xml.sax.Attributes;

/**
 * Handles a bullet picture container. The result is a BulletPicture, and parsed children are
 * stored on it by key.
 */
public class BlipContainerParser extends ElementHandler {
    @Override
    public void closeChild(String uri, String localName, String qName) {
        XmlNode child = this.childHandler.getResult();
        if (child != null) {
            // The test uses the parsed node's own name, so a blip result is always keyed as
            // lowercase blip; other results keep the element's local name, for example srcRect
            // stays srcRect.
            if (child.name.equalsIgnoreCase("blip")) {
                this.result.putChild("blip", child);
            } else {
                this.result.putChild(localName, child);
            }
        }
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("blip")) {
            this.childHandler = new BlipHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        } else {
            this.childHandler = this.getFallbackHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes) {
        this.result = new BulletPicture();
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }
}
