/*
 * Parses a header or footer part. An hdr or ftr element is handed to a new SdtContentHandler, and
 * its model becomes the result when that element closes.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.content.SdtContentHandler;

import org.xml.sax.Attributes;

public class SectionHandler extends BaseSaxHandler {
    private DocumentRenderer listener;

    public SectionHandler(DocumentRenderer documentRenderer) {
        this.listener = documentRenderer;
    }

    @Override
    public void onDocumentStart() {
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase(Constants.hdr) || localName.equalsIgnoreCase(Constants.ftr)) {
            this.child = new SdtContentHandler(this.listener);
            this.child.beginElement(url, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
        // Reached only when an hdr or ftr subtree closes. A null model leaves model unchanged.
        XmlNode m = this.child.getModel();
        if (m != null) {
            this.model = m;
        }
    }
}
