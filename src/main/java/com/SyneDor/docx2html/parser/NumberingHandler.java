/*
 * Builds the Numbering model for a numbering part. onDocumentStart creates the root with two maps,
 * one under num and one under abstractNum, and must run before any element. Each num or
 * abstractNum element is parsed by a reused, lazily created parser. When such an element closes,
 * its model is filed in the matching map under its numId or abstractNumId attribute.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Numbering;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.numbering.AbstractNumMap;
import com.SyneDor.docx2html.model.numbering.NumMap;
import com.SyneDor.docx2html.parse.properties.AbstractNumParser;
import com.SyneDor.docx2html.parse.properties.NumInstanceParser;

import org.xml.sax.Attributes;

public class NumberingHandler extends BaseSaxHandler {
    private NumInstanceParser numHandler = null;
    private AbstractNumParser abstractHandler = null;
    private ElementHandler nextHandler = null;
    private NumMap numMap = null;
    private AbstractNumMap abstractMap = null;
    private DocumentRenderer listener;

    public NumberingHandler(DocumentRenderer documentRenderer) {
        this.listener = documentRenderer;
    }

    private AbstractNumParser getAbstractHandler() {
        // One parser of each kind serves every element of that kind. beginElement resets its depth
        // and child before each use.
        if (this.abstractHandler == null) {
            this.abstractHandler = new AbstractNumParser(this.listener);
        }
        return this.abstractHandler;
    }

    private NumInstanceParser getNumHandler() {
        if (this.numHandler == null) {
            this.numHandler = new NumInstanceParser(this.listener);
        }
        return this.numHandler;
    }

    @Override
    public void onDocumentStart() {
        this.model = new Numbering();
        this.numMap = new NumMap();
        this.abstractMap = new AbstractNumMap();
        this.model.putChild("num", this.numMap);
        this.model.putChild("abstractNum", this.abstractMap);
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("num")) {
            this.child = getNumHandler();
            this.child.beginElement(url, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("abstractNum")) {
            this.child = getAbstractHandler();
            this.child.beginElement(url, localName, qName, attributes);
        }
    }

    @Override
    public void onText(char[] chars, int start, int length) {
    }

    @Override
    public void onDocumentEnd() {
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
        // Runs only when a num or abstractNum subtree closes, so localName is the element that
        // opened it.
        XmlNode m = this.child.getModel();
        if (m != null) {
            if (localName.equalsIgnoreCase("num")) {
                // An entry without numId is not stored. For example, a num with numId="3" is filed
                // in numMap under "3".
                String key = m.getAttribute("numId");
                if (key != null) {
                    this.numMap.putChild(key, m);
                    return;
                }
                return;
            }
            if (localName.equalsIgnoreCase("abstractNum")) {
                String key = m.getAttribute("abstractNumId");
                if (key != null) {
                    this.abstractMap.putChild(key, m);
                }
            }
        }
    }
}
