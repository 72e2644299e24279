/*
 * Builds a ShapeProperties node from a shape-properties element, which both ShapeParser and
 * PictureParser use for spPr. openNode creates the node and copies bwMode when present. openChild
 * picks a handler for each child by local name, compared without case. xfrm, six fill kinds,
 * prstGeom, custGeom, ln and effectLst each have their own handler, and anything else goes to the
 * fallback handler. closeChild stores every non-null result under the closing element's local
 * name, so openNode must have run first.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.GroupFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;
import com.quaviza.drawing.shape.ShapeProperties;
import com.quaviza.parser.table.LineHandler;
import com.quaviza.geometry.GeometryHandler;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.openxml.sax.NodeElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class ShapePropsParser extends ElementHandler {

    @Override
    public void openChild(String uri, String localName, String qName,
                          Attributes atts) {
        if (localName.equalsIgnoreCase("xfrm")) {
            childHandler = new TransformHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("noFill")) {
            childHandler = new NoFillHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("solidFill")) {
            childHandler = new SolidFillHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("gradFill")) {
            childHandler = new GradientFillHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("blipFill")) {
            childHandler = new BlipFillHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("pattFill")) {
            childHandler = new PatternFillHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("grpFill")) {
            childHandler = new GroupFillHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("prstGeom")) {
            childHandler = new PresetGeometryParser();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("custGeom")) {
            childHandler = new GeometryHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("ln")) {
            // ln uses LineHandler from the table parser package.
            childHandler = new LineHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("effectLst")) {
            // effectLst has no dedicated parser here and goes to NodeElementHandler instead.
            childHandler = new NodeElementHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName,
                         Attributes atts) {
        result = new ShapeProperties();

        // Without bwMode, the node carries no such attribute, and no default is filled in.
        String bwMode = atts.getValue("bwMode");

        if (bwMode != null) {
            result.putAttribute("bwMode", bwMode);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName) {

        XmlNode child = childHandler.getResult();

        if (child != null) {
            // Because the key is localName, each child kind gets its own key, so solidFill and ln,
            // for example, sit side by side. A non-null result from the fallback handler is stored
            // too, under the unknown element's name.
            result.putChild(localName, child);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }

}
