/*
 * Parses a styles part. On the styles element it hands the subtree to a new StylesParser, and when
 * that subtree closes it keeps the parser's model as a StylesCollection.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.StylesCollection;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parse.properties.StylesParser;

import org.xml.sax.Attributes;

public class ChildElementHandler extends BaseSaxHandler {
    private DocumentRenderer listener;

    public ChildElementHandler(DocumentRenderer documentRenderer) {
        this.listener = documentRenderer;
    }

    @Override
    public void onDocumentStart() {
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase(Constants.styles)) {
            this.child = new StylesParser(this.listener);
            this.child.beginElement(url, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
        // Called only when a styles subtree closes, so child is the StylesParser. A null model
        // leaves model unchanged, and any other type fails the cast.
        XmlNode m = this.child.getModel();
        if (m != null) {
            this.model = (StylesCollection) m;
        }
    }
}
