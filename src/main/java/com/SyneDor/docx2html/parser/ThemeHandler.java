/*
 * Parses a theme part: when a theme element opens, a ThemeParser receives that element, and when
 * an element end reaches this handler, the parser's model becomes this handler's model.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.outline.ThemeParser;

import org.xml.sax.Attributes;

public class ThemeHandler extends BaseSaxHandler {
    private DocumentRenderer listener;

    public ThemeHandler(DocumentRenderer documentRenderer) {
        this.listener = documentRenderer;
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        // The match ignores case, so "Theme" or "THEME" also starts a capture, and other elements
        // start nothing.
        if (localName.equalsIgnoreCase("theme")) {
            // A new parser is created for each theme element.
            this.child = new ThemeParser(this.listener);
            this.child.beginElement(url, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
        // The child is set only when a theme element opens, so this call needs one to have been
        // seen first.
        XmlNode m = this.child.getModel();
        // A null theme model keeps any earlier one.
        if (m != null) {
            this.model = m;
        }
    }
}
