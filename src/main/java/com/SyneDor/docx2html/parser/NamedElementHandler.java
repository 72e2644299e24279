/*
 * Builds a generic XmlNode tree from a subtree. Attributes are copied in, and text is concatenated
 * into value. Each nested element gets its own NamedElementHandler, whose model is stored under
 * the element's local name. When a target name is given, the search descends until an element with
 * that name appears and hands it to the supplied handler; that handler's model then becomes this
 * node's model.
 */
package com.SyneDor.docx2html.parser;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;

import org.xml.sax.Attributes;

public class NamedElementHandler extends ElementHandler {
    private boolean found = false;
    private ElementHandler targetHandler = null;
    private String targetName = null;

    public NamedElementHandler(DocumentRenderer documentRenderer) {
        super(documentRenderer);
    }

    public NamedElementHandler(DocumentRenderer documentRenderer, String target, ElementHandler handler) {
        super(documentRenderer);
        this.targetName = target;
        this.targetHandler = handler;
    }

    @Override
    public void onElementStart(String url, String localName, String qName, Attributes attributes) {
        // Once the target is found, no later start element installs a child, so the rest of the
        // elements are skipped.
        if (this.targetName != null) {
            if (!this.found) {
                if (localName.equalsIgnoreCase(this.targetName)) {
                    this.found = true;
                    this.child = this.targetHandler;
                    this.child.beginElement(url, localName, qName, attributes);
                } else {
                    this.child = new NamedElementHandler(this.listener, this.targetName, this.targetHandler);
                    this.child.beginElement(url, localName, qName, attributes);
                }
            }
        } else {
            this.child = new NamedElementHandler(this.listener, this.targetName, this.targetHandler);
            this.child.beginElement(url, localName, qName, attributes);
        }
    }

    @Override
    public void initElement(String url, String localName, String qName, Attributes attributes) {
        this.model = new XmlNode();
        copyAttributes(attributes);
    }

    @Override
    public void onElementEnd(String url, String localName, String qName) {
        XmlNode m = this.child.getModel();
        if (this.targetName != null) {
            if (m.name != null && m.name.equalsIgnoreCase(this.targetName)) {
                this.found = true;
                this.model = m;
            }
        } else if (m != null) {
            // Without a target, each nested element becomes a named child of this node.
            this.model.putChild(localName, m);
        }
    }

    @Override
    public void onText(char[] chars, int start, int length) {
        // SAX may split one text run over several calls, so the pieces are appended rather than
        // replaced.
        String s = new String(chars, start, length);
        if (this.model.value != null) {
            this.model.value = this.model.value.concat(s);
        } else {
            this.model.value = s;
        }
    }
}
