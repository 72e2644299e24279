/*
 * Builds a TextSpacing node from a spacing element. The val attribute of a spcPct or spcPts child
 * is copied onto the result as an attribute named after that child. Other children go to the
 * fallback handler.
 */
package com.quaviza.e.b.textprops;

import com.quaviza.text.TextSpacing;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class SpacingParser extends ElementHandler {
    /**
     * Nothing is collected here, so whatever the fallback handler yields for an unrecognised child
     * is not added to the result.
     */
    @Override
    public void closeChild(String uri, String localName, String qName) {
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        // If both spcPct and spcPts appear, both attributes are written. For example, spcPct with
        // val="150000" sets attribute spcPct to the string 150000; a missing val adds nothing.
        if (localName.equalsIgnoreCase("spcPct")) {
            String percent = attributes.getValue("val");
            if (percent != null) {
                this.result.putAttribute("spcPct", percent);
            }
        } else if (localName.equalsIgnoreCase("spcPts")) {
            String points = attributes.getValue("val");
            if (points != null) {
                this.result.putAttribute("spcPts", points);
            }
        } else {
            this.childHandler = this.getFallbackHandler();
            this.childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes) {
        this.result = new TextSpacing();
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }
}
