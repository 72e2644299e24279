/*
 * Builds the geometry tree with a stack of open parent nodes. initElement makes the root and seeds
 * the stack, startElement adds each new node under the top of the stack and pushes it, and
 * finishElement pops. Nodes come from PresetGeometries.create with 2 for the root and one more for
 * each level down.
 */
package com.quaviza.drawing.shape.geometry;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.quaviza.core2.model.geometry.PresetGeometries;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a custom geometry (custGeom) into a Geometry the way the preset definitions are read: avLst,
 * gdLst, rect and pathLst under their names, guides, paths and commands in document order.
 */
public class CustomGeometryParser extends ElementHandler {
    private final List stack = new ArrayList();

    public CustomGeometryParser(DocumentRenderer listener) {
        super(listener);
    }

    @Override
    public void initElement(String url, String localName, String qName, Attributes attributes) {
        this.model = PresetGeometries.create(localName, 2);
        stack.clear();
        stack.add(this.model);
    }

    @Override
    public void startElement(String url, String localName, String qName, Attributes attributes) {
        XmlNode parent = (XmlNode) stack.get(stack.size() - 1);
        XmlNode node = null;
        // Connection sites and adjust handles are not drawn; their subtrees are skipped
        if (parent != null && !(stack.size() == 1 && (localName.equals("ahLst") || localName.equals("cxnLst")))) {
            node = PresetGeometries.create(localName, stack.size() + 2);
            for (int i = 0; i < attributes.getLength(); i++) {
                node.setAttribute(attributes.getLocalName(i), attributes.getValue(i));
            }
            // Direct children of the root are stored by name; deeper ones are appended, keeping
            // document order.
            if (stack.size() == 1) {
                parent.putChild(localName, node);
            } else {
                parent.addChild(node);
            }
        }
        // Pushed even when null so that each pop in finishElement matches a start.
        stack.add(node);
        this.depth++;
    }

    @Override
    public boolean finishElement(String url, String localName, String qName) {
        this.depth--;
        stack.remove(stack.size() - 1);
        return this.depth == 0;
    }
}
