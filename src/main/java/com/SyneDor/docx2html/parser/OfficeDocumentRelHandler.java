/*
 * Reads a relationships part and keeps, as the value of an OfficeRelations model, the Target of
 * the Relationship whose Type is the office document relationship.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.docx2html.model.OfficeRelations;

import org.xml.sax.Attributes;

public class OfficeDocumentRelHandler extends BaseSaxHandler {
    @Override
    public void onDocumentStart() {
        // Created per startDocument, so each parse begins with a fresh model.
        this.model = new OfficeRelations();
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("Relationship") && attributes.getValue("Type").equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument")) {
            // If several such relationships appear, the last one read wins.
            this.model.value = attributes.getValue("Target");
        }
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
    }

    @Override
    public void onText(char[] chars, int start, int length) {
    }

    @Override
    public void onDocumentEnd() {
    }
}
