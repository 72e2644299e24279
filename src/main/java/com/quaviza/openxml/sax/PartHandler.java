/*
 * Base SAX handler for one package part. Document start and end call initResult and finishResult,
 * and element and text events go either to the active ElementHandler in childHandler or to the
 * openChild and readText hooks. A subclass usually creates or picks a childHandler in openChild.
 * When that handler's finishElement reports its subtree closed, closeChild collects the result and
 * the child is dropped. Unlike ElementHandler, it keeps no depth of its own.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PartHandler extends DefaultHandler {

    protected XmlNode result = null;
    protected ElementHandler childHandler = null;
    private ElementHandler fallbackHandler = null;
    /**
     * Passed on to the active child handler with each delegated start event; setContext ignores
     * null, so a context that was already set cannot be cleared.
     */
    private PptxDocumentParser context = null;

    public PartHandler() {
    }

    public ElementHandler getFallbackHandler() {
        if (fallbackHandler == null) {
            fallbackHandler = new ElementHandler();
        }
        return fallbackHandler;
    }

    public XmlNode getResult() {
        return result;
    }

    public void setContext(PptxDocumentParser context) {
        if (context != null) {
            this.context = context;
        }
    }

    public void openChild(String uri, String localName, String qName, Attributes attributes) {
    }

    public void closeChild(String uri, String localName, String qName) {
    }

    public void readText(char[] charArray, int offset, int length) {
    }

    public void initResult() {
    }

    public void finishResult() {
    }

    @Override
    public void startDocument() {
        initResult();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (childHandler != null) {
            // Pushed before every delegated start, so a child handler that was created without a
            // context still sees the parser.
            childHandler.setContext(context);
            childHandler.startElement(uri, localName, qName, attributes);
        } else {
            // Reached only while no child handler is active, so in subclasses this is normally the
            // part's root element or a sibling of it.
            openChild(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endDocument() {
        finishResult();
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // If the current child handler finished, then close the child and dispose of handler.
        if (childHandler != null && childHandler.finishElement(uri, localName, qName)) {
            closeChild(uri, localName, qName);
            childHandler = null;
        }
    }

    @Override
    public void characters(char[] charArray, int offset, int length) {
        if (childHandler != null) {
            childHandler.characters(charArray, offset, length);
        } else {
            readText(charArray, offset, length);
        }
    }

}
