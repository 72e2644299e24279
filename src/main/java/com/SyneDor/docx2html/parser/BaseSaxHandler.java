/*
 * Turns SAX callbacks into a two-level dispatch. While no child ElementHandler is active, events
 * go to the overridable on* hooks. Once a subclass sets child inside onElementStart, every later
 * start, text and end event goes to that child. This lasts until the child's finishElement reports
 * that its subtree has closed. Subclasses put their result in model, which callers read through
 * getModel.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.ReaderException;
import com.SyneDor.docx2html.model.XmlNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseSaxHandler extends DefaultHandler {
    /**
     * Set by a subclass to take over a subtree, and cleared in endElement once the child's depth
     * returns to zero.
     */
    protected ElementHandler child = null;
    protected XmlNode model = null;

    public XmlNode getModel() {
        return this.model;
    }

    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
    }

    public void onElementEnd(String url, String localName, String qName) {
    }

    public void onText(char[] chars, int start, int length) {
    }

    public void onDocumentStart() {
    }

    public void onDocumentEnd() {
    }

    @Override
    public void startDocument() {
        onDocumentStart();
    }

    @Override
    public void startElement(String url, String localName, String qName, Attributes attributes) throws SAXException {
        if (this.child != null) {
            try {
                // keeps the catch of the undeclared ReaderException legal
                if (false) {
                    throw (ReaderException) null;
                }
                this.child.startElement(url, localName, qName, attributes);
            } catch (ReaderException e) {
                throw new SAXException(e);
            }
        } else {
            onElementStart(url, localName, qName, attributes);
        }
    }

    @Override
    public void endDocument() {
        onDocumentEnd();
    }

    @Override
    public void endElement(String url, String localName, String qName) {
        // End events with no active child are dropped. So onElementEnd runs once per subtree, for
        // the element that closes the child's subtree, and the child is released after it.
        if (this.child != null && this.child.finishElement(url, localName, qName)) {
            onElementEnd(url, localName, qName);
            this.child = null;
        }
    }

    @Override
    public void characters(char[] chars, int start, int length) {
        if (this.child != null) {
            this.child.characters(chars, start, length);
        } else {
            onText(chars, start, length);
        }
    }
}
