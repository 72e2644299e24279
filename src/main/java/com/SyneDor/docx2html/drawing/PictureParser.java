/*
 * Builds a PictureModel for a picture element by dispatching its parts to sub-handlers. The image
 * fill goes to BlipFillParser, shape properties to ShapePropertiesHandler, style to
 * ShapeStyleHandler, non-visual properties to ShapeHandler, and anything else to the generic next
 * handler. Each finished child model is stored on the picture under a key derived from its type or
 * from the ending element's name.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.PictureModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;
import com.SyneDor.docx2html.dml.ShapeHandler;
import com.quaviza.drawing.chart.shape.ShapeStyleHandler;

import org.xml.sax.Attributes;

public class PictureParser extends ElementHandler {

    boolean isFirst = true;
    public PictureParser(DocumentRenderer docHandler) {
        super(docHandler);
    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {
        if (localName.equalsIgnoreCase(Constants.blipFill)) {
            child = new BlipFillParser(listener);
            child.beginElement(uri, localName, name, attributes);
        } else  if (localName.equalsIgnoreCase(Constants.spPr)) {
            child = new ShapePropertiesHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else  if (localName.equalsIgnoreCase("style")) {
            child = new ShapeStyleHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else  if (localName.equalsIgnoreCase("nvPicPr")) {
            child = new ShapeHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else {
            child = this.getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        model = new PictureModel();
        // The model's name is fixed to the pic constant instead of being taken from the element's
        // own name.
        model.name = Constants.pic;
    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        XmlNode childNode = child.getModel();
        if (childNode != null) {
            // The fill is recognised by its model type, while spPr is recognised by the element's
            // local name.
            if (childNode.type == Constants.typeBlipFill) {
                model.putChild(Constants.blipFill, childNode);
            } else if (localName.equalsIgnoreCase(Constants.spPr)) {
                model.putChild(Constants.spPr, childNode);
            }
            else {
                // Any other child, such as style or nvPicPr, is stored under the local name of the
                // element that just ended.
                model.putChild(localName, childNode);
            }
        }
    }

}
