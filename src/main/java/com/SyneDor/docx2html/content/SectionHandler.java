/*
 * Builds a plain XmlNode for a section's properties, starting from the element's own attributes.
 * Only default header and footer references are kept, each reduced to a small node with its type
 * and id under a fixed key. Every other child element is parsed by a NamedElementHandler. Its
 * model is stored under the element's local name, so a repeated element keeps only its last
 * occurrence.
 */
package com.SyneDor.docx2html.content;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;

import org.xml.sax.Attributes;

public class SectionHandler extends ElementHandler {
    public SectionHandler(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String uri, String localName, String qName, Attributes attributes) {
        this.model = new XmlNode();
        copyAttributes(attributes);
    }

    @Override
    public void onElementStart(String uri, String localName, String qName, Attributes attributes) {
        // Only the default header/footer references that carry an id are kept
        if (localName.equalsIgnoreCase("headerReference")) {
            // The one-argument getValue of SAX Attributes matches by qualified name, so type and
            // id are looked up without a namespace.
            String value = attributes.getValue("type");
            if (value != null && value.equalsIgnoreCase("default")) {
                XmlNode xmlNode = new XmlNode();
                xmlNode.setAttribute("type", value);
                value = attributes.getValue("id");
                if (value != null) {
                    xmlNode.setAttribute("id", value);
                    // A second default header reference replaces the first under the same key.
                    this.model.putChild("headerReference", xmlNode);
                }
            }
        } else if (localName.equalsIgnoreCase("footerReference")) {
            String value = attributes.getValue("type");
            if (value != null && value.equalsIgnoreCase("default")) {
                XmlNode xmlNode = new XmlNode();
                xmlNode.setAttribute("type", value);
                value = attributes.getValue("id");
                if (value != null) {
                    xmlNode.setAttribute("id", value);
                    this.model.putChild("footerReference", xmlNode);
                }
            }
        } else {
            this.child = new NamedElementHandler(this.listener);
            this.child.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void onElementEnd(String uri, String localName, String qName) {
        XmlNode model = this.child.getModel();
        if (model != null) {
            // The key is the child element's local name, not the name held on the child's model.
            this.model.putChild(localName, model);
        }
    }
}
