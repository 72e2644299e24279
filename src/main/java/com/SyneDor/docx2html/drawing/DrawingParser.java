/*
 * Builds a DrawingModel for an inline or anchored drawing element by handing each nested element
 * to a specialised sub-handler and filing the finished child models on the drawing. initElement
 * runs first to create the model and tag it as inline or anchor. onElementStart then picks a
 * handler per child element and stores it in the shared child field. onElementEnd reads that
 * handler's model back and files it under a key. The extent element is the exception: it is turned
 * into a node on the spot, with no sub-handler.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.drawing.DrawingModel;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;

import org.xml.sax.Attributes;

public class DrawingParser extends ElementHandler {

    public DrawingParser(DocumentRenderer docHandler) {
        super(docHandler);
    }

    @Override
    public void initElement(String uri, String localName, String name, Attributes attributes) {
        // A new model per drawing element, so attributes and children from an earlier drawing
        // never carry over; an element named neither inline nor anchor keeps the model's default
        // type.
        model = new DrawingModel();
        if (localName.equalsIgnoreCase(Constants.inline)) {
            model.type = Constants.typeInline;
        } else if (localName.equalsIgnoreCase(Constants.anchor)) {
            model.type = Constants.typeAnchor;
        }
        // Runs after the model is created, so the copied attributes land on the fresh
        // DrawingModel.
        copyAttributes(attributes);
    }

    @Override
    public void onElementStart(String uri, String localName, String name, Attributes attributes) {

        // Horizontal and vertical positions share one parser; onElementEnd tells them apart later
        // by the child model's name.
        if(localName.equalsIgnoreCase(Constants.positionH) || localName.equalsIgnoreCase(Constants.positionV)) {
            child = new PropertyParser(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if(localName.equalsIgnoreCase(Constants.sizeRelH) ||
                localName.equalsIgnoreCase(Constants.sizeRelV)) {
            child = new NamedElementHandler(listener);
            child.beginElement(uri, localName, name, attributes);
        }
        else if (localName.equalsIgnoreCase(Constants.extent)) {
            // Extent has only size attributes, so it is built here and filed at once rather than
            // through onElementEnd. A missing cx or cy simply leaves that attribute off the node
            // instead of storing null.
            XmlNode extentModel = new XmlNode();
            String cx = attributes.getValue(Constants.cx);
            String cy = attributes.getValue(Constants.cy);
            if (cx != null) {
                extentModel.setAttribute(Constants.cx, cx);
            }
            if (cy != null) {
                extentModel.setAttribute(Constants.cy, cy);
            }
            model.putChild(Constants.extent, extentModel);
        } else if (localName.equalsIgnoreCase(Constants.docPr)) {
            // docPr is not parsed
        } else if (localName.equalsIgnoreCase(Constants.graphic)) {
            child = new GraphicParser(listener);
            child.beginElement(uri, localName, name, attributes);
        } else if (localName.equals(Constants.wrapSquare) ||
                localName.equals(Constants.wrapThrough) ||
                localName.equals(Constants.wrapTight) ||
                localName.equals(Constants.wrapTopAndBottom)) {
            child = new NamedElementHandler(listener);
            child.beginElement(uri, localName, name, attributes);

        } else if (localName.equalsIgnoreCase("AlternateContent")) {
            // Kept as a ChoiceParser so onElementEnd can cast child back and call mergeModel on
            // it.
            ChoiceParser choice = new ChoiceParser(listener);
            child = choice;
            child.beginElement(uri, localName, name, attributes);
        } else {
            // Any unrecognised element goes to the generic next handler, so its model, if any,
            // reaches the final else branch in onElementEnd.
            child = this.getNextHandler();
            child.beginElement(uri, localName, name, attributes);
        }
    }

    @Override
    public void onText(char[] ch, int start, int length) {

    }

    @Override
    public void onElementEnd(String uri, String localName, String name) {
        XmlNode childNode = child.getModel();
        if (childNode != null) {
            // The docPr type check comes before the name checks, so a docPr model is filed under
            // the docPr key whatever its name.
            if (childNode.type == Constants.typeDocPr) {
                model.putChild(Constants.docPr, childNode);
            } else if (childNode.name.equalsIgnoreCase(Constants.graphic)) {
                model.putChild(Constants.graphic, childNode);
            } else if (childNode.name.equalsIgnoreCase(Constants.positionH)) {
                model.putChild(Constants.positionH, childNode);
            } else if (childNode.name.equalsIgnoreCase(Constants.positionV)) {
                model.putChild(Constants.positionV, childNode);
            } else if (childNode.type == Constants.typeAlternateContent) {
                // The merge target is whatever is already stored under the choice model's name.
                // For a name of graphic, a previously filed graphic node is handed to mergeModel
                // before the combined choice model is stored under AlternateContent.
                ChoiceParser choice = (ChoiceParser) child;
                choice.mergeModel(model.getChild(childNode.name));
                model.putChild("AlternateContent", child.getModel());
            } else {
                // any other child is stored under its own name
                model.putChild(childNode.name, childNode);
            }
        }
    }

}
