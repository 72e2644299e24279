/*
 * Gathers the VML shape elements inside a container into a ShapeContainerModel, in document order.
 * Only elements named shape get a VmlShapeReader; every other element leaves the child handler
 * unchanged.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.ShapeContainerModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class ShapeContainerParser extends ElementHandler {

    public ShapeContainerParser(DocumentRenderer docHandler) {
        super(docHandler);
    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        if(localName.equalsIgnoreCase("shape")){
            child = new VmlShapeReader(listener);
            child.beginElement(uri, localName, name, attributes);
        }
    }
    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        model = new ShapeContainerModel();
    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        XmlNode childNode = child.getModel();
        // A child model is kept only when it is a shape; anything else reaching this point is
        // dropped.
        if(childNode != null && childNode.type == Constants.typeShape) {
            model.addChild(childNode);
        }
    }

}
