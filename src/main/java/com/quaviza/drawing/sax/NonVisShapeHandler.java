/*
 * Builds a SlideCommonData node for a shape's non-visual properties. txBox is copied as a string
 * and spLocks is parsed with ShapeLocksParser. Every non-null child result is stored under its
 * closing local name.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.SlideCommonData;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class NonVisShapeHandler extends ElementHandler
{

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("spLocks"))
        {
            childHandler = new ShapeLocksParser();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else
        {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        // The node type is SlideCommonData, the same class SlideHandler creates for a whole slide
        // element.
        result = new SlideCommonData();
        String txBox = attributes.getValue("txBox");
        if (txBox != null)
        {
            result.putAttribute("txBox", txBox);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // A child handler that returns null, whichever one it is, is skipped, so no key is written
        // for it.
        XmlNode node = childHandler.getResult();
        if (node != null)
        {
            result.putChild(localName, node);
        }
    }

}
