/*
 * Collects the shapes and nested groups inside a group element into a GroupModel, resolving shape
 * types along the way. Nested groups go to VmlGroupParser, and each shape-like element or
 * shapetype goes to VmlShapeReader. When a shapetype ends, it is registered with the listener, not
 * added to the group. When a shape ends, its type attribute is looked up in that registry. A
 * shapetype is therefore attached only to shapes that end after it was registered.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.GroupModel;
import com.SyneDor.docx2html.model.drawing.ShapeModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Uses the same dispatch as VmlGroupParser. The difference is that the result is a GroupModel and
 * no attributes are read from the group element.
 */
public class GroupParser extends ElementHandler {
    public GroupParser(DocumentRenderer docHandler) {
        super(docHandler);
    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        // Elements that match no branch leave child untouched, so the following onElementEnd reads
        // whichever handler was set last.
        if (localName.equalsIgnoreCase("group")) {
            child = new VmlGroupParser(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("shape") || localName.equalsIgnoreCase("rect") || localName.equalsIgnoreCase("line") ||
                localName.equalsIgnoreCase("oval") || localName.equalsIgnoreCase("roundrect")) {
            child = new VmlShapeReader(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equalsIgnoreCase("shapetype")) {
            child = new VmlShapeReader(listener);
            child.beginElement(uri, localName, name, attributes);
        }
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        // No attributes are copied here; the group element itself contributes nothing but its
        // children.
        model = new GroupModel();
    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        XmlNode childNode = child.getModel();
        if (childNode != null) {
            // This branch is chosen by the ending element's local name rather than by the child
            // model's type.
            if (localName.equalsIgnoreCase("shapetype")) {
                if (listener != null) {
                    ShapeModel shapetypeModel = (ShapeModel) childNode;
                    String idValue = shapetypeModel.getAttribute("id");
                    // The key gets a leading '#', so a shapetype with id t1 is stored as "#t1" and
                    // matches a shape whose type attribute is "#t1".
                    listener.registerShapeType("#" + idValue, shapetypeModel);
                }
            } else if (childNode.type == Constants.typeShape) {
                ShapeModel shapeModel = (ShapeModel) childNode;
                String typeValue = shapeModel.getAttribute("type");
                if (typeValue != null) {
                    // Unlike the shapetype branch, this uses listener without a null check.
                    ShapeModel shapetype = listener.findShapeType(typeValue);
                    if (shapetype != null) {
                        shapeModel.putChild("shapetype", shapetype);
                    }
                }
                // A shape is added even when no matching shapetype was found; it just lacks the
                // shapetype child.
                model.addChild(childNode);
            } else if (childNode.type == Constants.typeVmlGroup) {
                model.addChild(childNode);
            }
        }
    }

}
