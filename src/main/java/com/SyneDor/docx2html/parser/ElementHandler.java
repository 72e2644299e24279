/*
 * Base of the per-subtree parsers. beginElement resets state for the element that opens the
 * subtree, and startElement and finishElement then count nesting depth so the handler knows when
 * its own element closes. Nested elements and text are forwarded to an active child handler, the
 * same way BaseSaxHandler does at the top level. Subclasses fill model through initElement,
 * onElementStart, onText and onElementEnd.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;

import org.xml.sax.Attributes;

public class ElementHandler {
    protected ElementHandler child = null;
    /**
     * Number of open elements in this handler's subtree, counting its own root; 0 means the
     * subtree has closed.
     */
    public int depth;
    protected XmlNode model = null;
    protected DocumentRenderer listener = null;
    private ElementHandler next = null;

    public ElementHandler(DocumentRenderer documentRenderer) {
        this.listener = documentRenderer;
    }

    public ElementHandler getNextHandler() {
        if (this.next == null) {
            this.next = new ElementHandler(this.listener);
        }
        return this.next;
    }

    public XmlNode getModel() {
        return this.model;
    }

    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
    }

    public void initElement(String url, String localName, String qName, Attributes attributes) {
    }

    public void onElementEnd(String url, String localName, String qName) {
    }

    public void onText(char[] chars, int start, int length) {
    }

    public void startElement(String url, String localName, String qName, Attributes attributes) {
        if (this.child != null) {
            this.child.startElement(url, localName, qName, attributes);
        } else {
            onElementStart(url, localName, qName, attributes);
        }
        // Incremented even when the event went to a child, so each handler tracks all nesting
        // below its root. For example: begin gives 1, a nested start gives 2, its end gives 1, and
        // the root's end gives 0.
        this.depth++;
    }

    public void beginElement(String url, String localName, String qName, Attributes attributes) {
        this.depth = 1;
        this.child = null;
        initElement(url, localName, qName, attributes);
        if (this.model != null) {
            this.model.name = localName;
        }
    }

    public boolean finishElement(String url, String localName, String qName) {
        this.depth--;
        // The child is asked first, so onElementEnd sees its finished model. It is then cleared so
        // the next sibling starts fresh.
        if (this.child != null && this.child.finishElement(url, localName, qName)) {
            onElementEnd(url, localName, qName);
            this.child = null;
        }
        return this.depth == 0;
    }

    public void characters(char[] chars, int start, int length) {
        if (this.child != null) {
            this.child.characters(chars, start, length);
        } else {
            onText(chars, start, length);
        }
    }

    protected void copyAttributes(Attributes attributes) {
        if (this.model != null && attributes != null) {
            int length = attributes.getLength();
            for (int i = 0; i < length; i++) {
                String localName = attributes.getLocalName(i);
                String value = attributes.getValue(i);
                this.model.setAttribute(localName, value);
            }
        }
    }
}
