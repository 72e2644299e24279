/*
 * Builds an AutoShape from a shape element. openChild routes nvSpPr, spPr, txBody, style and
 * txXfrm to their own handlers and anything else to the fallback handler. closeChild keeps only
 * results whose own name is one of those five, each under a fixed key, so fallback output and
 * differently named results are dropped. openNode must run before closeChild, because it creates
 * the node. ShapeTreeParser uses this parser for sp.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.AutoShape;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class ShapeParser extends ElementHandler {

    @Override
    public void openChild(String uri, String localName, String qName,
                          Attributes atts) {

        if (localName.equalsIgnoreCase("nvSpPr")) {
            childHandler = new NvShapeParser();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("spPr")) {
            childHandler = new ShapePropsParser();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("txBody")) {
            // A txBody directly under sp uses TextBodyHandler.
            childHandler = new TextBodyHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("style")) {
            childHandler = new StyleHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("txXfrm")) {
            // txXfrm reuses TransformHandler, the same handler that ShapePropsParser uses for
            // xfrm.
            childHandler = new TransformHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName,
                         Attributes atts) {
        result = new AutoShape();

        String useBgFill = atts.getValue("useBgFill");

        // Only the value 1, compared without case, sets customLayout to true. useBgFill="0" or
        // useBgFill="true" sets it to false, and an absent attribute leaves the field untouched.
        // The cast is needed because result is typed as the base node.
        if (useBgFill != null) {
            ((AutoShape) result).customLayout = useBgFill.equalsIgnoreCase("1");
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {

        XmlNode child = childHandler.getResult();
        if (child != null) {
            if (child.name.equalsIgnoreCase("nvSpPr")) {
                result.putChild("nvSpPr", child);
            } else if (child.name.equalsIgnoreCase("spPr")) {
                result.putChild("spPr", child);
            } else if (child.name.equalsIgnoreCase("style")) {
                result.putChild("style", child);
            } else if (child.name.equalsIgnoreCase("txBody")) {
                result.putChild("txBody", child);
            } else if (child.name.equalsIgnoreCase("txXfrm")) {
                result.putChild("txXfrm", child);
            }
        }

    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }
}
