/*
 * Builds a PictureShape from a picture element. openChild picks a parser by local name, compared
 * without case: ShapePropsParser for spPr, BlipFillHandler for blipFill, StyleHandler for style,
 * NvShapeParser for nvPicPr, and the fallback handler for anything else. closeChild stores each
 * non-null result under the closing element's local name, so openNode must create the node first.
 * Both ShapeTreeParser and PicParser use this parser.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.PictureShape;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class PictureParser extends ElementHandler {

    @Override
    public void openChild(String uri, String localName, String qName,
                          Attributes atts) {
        if (localName.equalsIgnoreCase("spPr")) {
            childHandler = new ShapePropsParser();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("blipFill")) {
            childHandler = new BlipFillHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("style")) {
            childHandler = new StyleHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        } else if (localName.equalsIgnoreCase("nvPicPr")) {
            // nvPicPr is parsed like a shape's non-visual properties, so its cNvPr and nvPr
            // children are handled the same way.
            childHandler = new NvShapeParser();
            childHandler.beginElement(uri, localName, qName, atts);
        } else {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName,
                         Attributes atts) {
        result = new PictureShape();

    }

    @Override
    public void closeChild(String uri, String localName, String qName) {

        XmlNode child = childHandler.getResult();

        if (child != null) {
            // The key is localName, not the result's name, so a non-null fallback result is stored
            // too, under the unknown element's name.
            result.putChild(localName, child);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length) {
    }

}
