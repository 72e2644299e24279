/*
 * Handles one XML element subtree during SAX parsing by passing events either to a nested child
 * handler or to its own hook methods. beginElement resets the state and calls openNode, which may
 * build the result node. After that, every startElement and finishElement moves depth up and down,
 * so the handler can tell when its own opening element closes. While childHandler is set, start,
 * text and end events go to it. When the child's finishElement reports true, closeChild lets this
 * handler collect the child's result, and the child is then dropped.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class ElementHandler {

    /**
     * Counts open elements in this subtree, starting at 1 for the element passed to beginElement.
     */
    public int depth;
    protected XmlNode result = null;
    protected ElementHandler childHandler = null;
    /**
     * Created on first use and reused; its empty hooks make it swallow every event it receives.
     */
    private ElementHandler fallbackHandler = null;
    public PptxDocumentParser context = null;

    public ElementHandler() {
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

    public void openNode(String uri, String localName, String qName, Attributes attributes) {
    }

    public void closeChild(String uri, String localName, String qName) {
    }

    public void readText(char[] charArray, int offset, int length) {
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if (childHandler != null) {
            childHandler.setContext(context);
            childHandler.startElement(uri, localName, qName, attributes);
        } else {
            openChild(uri, localName, qName, attributes);
        }
        // Incremented even when the event was delegated, because this handler's own subtree still
        // gains a nesting level.
        depth++;
    }

    // Resets the handler state and starts a new element subtree.
    public void beginElement(String uri, String localName, String qName, Attributes attributes) {
        // Resets fields so one instance can be reused for another subtree, as the shared fallback
        // handler is.
        depth = 1;
        childHandler = null;
        result = null;
        openNode(uri, localName, qName, attributes);
        // Only set when openNode built a node; the base openNode builds none, so the result stays
        // null.
        if (result != null) {
            result.name = localName;
        }
    }

    // Returns true once the element that started this subtree has been closed.
    public boolean finishElement(String uri, String localName, String qName) {
        // Trace: after beginElement depth is 1, a child start raises it to 2, the child's end
        // lowers it to 1 and returns false, and the closing of the opening element brings it to 0
        // and returns true.
        depth--;
        if (childHandler != null && childHandler.finishElement(uri, localName, qName)) {
            closeChild(uri, localName, qName);
            childHandler = null;
        }
        return (depth == 0);
    }

    public void characters(char[] charArray, int offset, int length) {
        if (childHandler != null) {
            childHandler.characters(charArray, offset, length);
        } else {
            readText(charArray, offset, length);
        }
    }

    /**
     * Does nothing unless openNode has already created result; each attribute is stored under its
     * local name.
     */
    protected void copyAttributes(Attributes attributes) {
        if (result == null
            || attributes == null ) {
                return;
        }
        int count = attributes.getLength();
        for (int i = 0; i < count; i++) {
           String nName = attributes.getLocalName(i);
           String nValue = attributes.getValue(i);
           result.putAttribute(nName, nValue);
        }
    }

}
