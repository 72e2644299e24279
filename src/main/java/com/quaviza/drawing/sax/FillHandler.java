/*
 * Builds a BackgroundProperties node from a fill container. openChild picks one of six fill
 * handlers by local name: no fill, solid, gradient, image, pattern or group fill. closeChild
 * stores the finished fill under its element's name. The container's own attributes are not read.
 * BackgroundHandler uses this for bgPr.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.BackgroundProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.GroupFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;

import org.xml.sax.Attributes;

public class FillHandler extends ElementHandler
{

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("noFill"))
        {
            childHandler = new NoFillHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        // color
        else if (localName.equalsIgnoreCase("solidFill"))
        {
            childHandler = new SolidFillHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        // gradient
        else if (localName.equalsIgnoreCase("gradFill"))
        {
            childHandler = new GradientFillHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        // blip/image
        else if (localName.equalsIgnoreCase("blipFill"))
        {
            childHandler = new BlipFillHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        // pattern
        else if (localName.equalsIgnoreCase("pattFill"))
        {
            childHandler = new PatternFillHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        // group
        else if (localName.equalsIgnoreCase("grpFill"))
        {
            childHandler = new GroupFillHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else
        {
            // Unknown fill names go to the fallback handler and, if it returns a node, are stored
            // the same way as recognised fills.
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        // No attributes are copied; this node only gains children.
        result = new BackgroundProperties();
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // The key is localName, so a solidFill element ends up as child "solidFill".
        // BackgroundHandler keeps the whole node only if its name is bgPr, which depends on the
        // name BackgroundProperties carries.
        XmlNode node = childHandler.getResult();
        if (node != null)
        {
            result.putChild(localName, node);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

}
