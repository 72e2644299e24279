/*
 * Parses the presentation part by handing the presentation element to a PresentationHandler and
 * any other top-level element to the shared fallback ElementHandler. When the delegated subtree
 * closes, a non-null result from that handler becomes this part's result. initResult leaves result
 * null, so it stays null if no handler produces a node.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.presentation.PresentationHandler;

import org.xml.sax.Attributes;

public class PresentationPartHandler extends PartHandler {

    private PresentationHandler presentationHandler = null;

    public PresentationPartHandler() {
    }

    /**
     * Created once and reused, so a later presentation element handled by the same instance goes
     * through the same object.
     */
    private PresentationHandler getPresentationHandler() {
        if (presentationHandler == null) {
            presentationHandler = new PresentationHandler();
        }
        return presentationHandler;
    }

    @Override
    public void initResult() {
    }

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes) {
        String tag = localName;
        if (tag.equalsIgnoreCase("presentation")) {
            childHandler = getPresentationHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        } else {
            // The fallback's openNode builds nothing, so its result is null and closeChild leaves
            // this part's result unchanged.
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
