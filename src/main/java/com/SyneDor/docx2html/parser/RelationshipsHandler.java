/*
 * Parses a relationships part into a RelationshipNode keyed by relationship Id. Each entry is a
 * Relationship holding Id, Type, Target and, when present, TargetMode. Hyperlink targets are
 * replaced by the node's unique id for that target. The theme, chart style, styles, font table,
 * numbering and settings relationships are also stored under their type URI, so they can be found
 * without knowing the Id. Before each element the renderer is asked whether to stop.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.ReaderException;
import com.SyneDor.docx2html.model.Relationship;
import com.SyneDor.docx2html.model.RelationshipNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelationshipsHandler extends BaseSaxHandler {
    private DocumentRenderer listener;

    public RelationshipsHandler(DocumentRenderer documentRenderer) {
        this.listener = documentRenderer;
    }

    @Override
    public void startDocument() {
        // Overrides startDocument directly, so onDocumentStart is not called. Each parse gets a
        // new node.
        this.model = new RelationshipNode();
    }

    @Override
    public void startElement(String url, String localName, String qName, Attributes attributes) throws SAXException {
        if (this.listener != null) {
            try {
                // keeps the catch of the undeclared ReaderException legal
                if (false) {
                    throw (ReaderException) null;
                }
                // checkStop can end the parse early: its ReaderException is wrapped in a
                // SAXException, which the SAX parser passes up to its caller.
                this.listener.checkStop();
            } catch (ReaderException exception) {
                throw new SAXException(exception);
            }
        }
        if (localName.equalsIgnoreCase("Relationship")) {
            Relationship image = new Relationship();
            String id = attributes.getValue("Id");
            String value = attributes.getValue("Type");
            if (value != null) {
                // Relationships with the same type then share one String instance.
                value = value.intern();
            }
            image.setAttribute("Id", id);
            image.setAttribute("Type", value);
            String target = attributes.getValue("Target");
            // interned type compared by identity
            if (value != null && value.intern() == "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink" && target != null) {
                // For a hyperlink, the stored Target is what getUniqueId returns, not the raw
                // attribute.
                target = ((RelationshipNode) this.model).getUniqueId(target);
            }
            image.setAttribute("Target", target);
            String mode = attributes.getValue("TargetMode");
            if (mode != null) {
                image.setAttribute("TargetMode", mode.intern());
            }
            // Indexed by Id first. A type entry below adds a second reference to this same
            // Relationship object, not a copy.
            this.model.putChild(id, image);
            if (value.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme")) {
                this.model.putChild("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme", image);
            }
            if (value.equalsIgnoreCase("http://schemas.microsoft.com/office/2011/relationships/chartStyle")) {
                this.model.putChild("http://schemas.microsoft.com/office/2011/relationships/chartStyle", image);
            }
            // Theme and chart style are checked independently of each other, while the last four
            // types exclude one another.
            if (value.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles")) {
                this.model.putChild("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles", image);
            } else if (value.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable")) {
                this.model.putChild("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable", image);
            } else if (value.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering")) {
                this.model.putChild("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering", image);
            } else if (value.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings")) {
                this.model.putChild("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings", image);
            }
        }
    }

    @Override
    public void endElement(String url, String localName, String qName) {
    }

    @Override
    public void endDocument() {
    }
}
