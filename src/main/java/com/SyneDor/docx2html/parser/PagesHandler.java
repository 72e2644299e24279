/*
 * Extracts a Pages element with a PlainTextHandler and keeps that handler's model as the result.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.docx2html.content.PlainTextHandler;

import org.xml.sax.Attributes;

public class PagesHandler extends BaseSaxHandler {
    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("Pages")) {
            if (this.child == null) {
                this.child = new PlainTextHandler(null);
            }
            this.child.beginElement(url, localName, qName, attributes);
        }
    }

    /**
     * Overridden so the first end event at any depth takes the child's model and releases the
     * child, instead of waiting for the child's depth to reach zero.
     */
    @Override
    public void endElement(String url, String localName, String qName) {
        if (this.child != null) {
            this.model = this.child.getModel();
            this.child = null;
        }
    }

    @Override
    public void endDocument() {
    }
}
