/*
 * Collects selected parts of a settings document. The settings element creates the root XmlNode.
 * compat and clrSchemeMapping subtrees are each read generically by a NamedElementHandler and
 * stored under their own names. Other elements and all text are ignored.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;

import org.xml.sax.Attributes;

public class SettingsHandler extends BaseSaxHandler {
    private DocumentRenderer listener;

    public SettingsHandler(DocumentRenderer documentRenderer) {
        this.listener = documentRenderer;
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase(Constants.compat)) {
            this.child = new NamedElementHandler(this.listener);
            this.child.beginElement(url, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("clrSchemeMapping")) {
            this.child = new NamedElementHandler(this.listener);
            this.child.beginElement(url, localName, qName, attributes);
        } else if (localName.equalsIgnoreCase("settings")) {
            // Must come before compat or clrSchemeMapping, since onElementEnd adds their models to
            // this node.
            this.model = new XmlNode();
        }
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
        // Called only when a compat or clrSchemeMapping subtree closes, so localName names that
        // element.
        XmlNode m = this.child.getModel();
        if (m != null) {
            if (localName.equalsIgnoreCase(Constants.compat)) {
                this.model.putChild(Constants.compat, m);
            } else if (localName.equalsIgnoreCase("clrSchemeMapping")) {
                this.model.putChild("clrSchemeMapping", m);
            }
        }
    }

    @Override
    public void onText(char[] chars, int start, int length) {
    }
}
