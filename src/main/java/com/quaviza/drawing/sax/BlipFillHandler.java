/*
 * Builds a BlipFill node for an image fill. openNode copies dpi and rotWithShape. openChild picks
 * a handler for blip, srcRect, stretch or tile, and sends other children to the fallback handler.
 * closeChild attaches each result. Like BlipHandler, and unlike the other handlers here, it passes
 * its context to every child handler before calling beginElement.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.BlipFill;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.fill.FillRectHandler;
import com.quaviza.drawing.fill.RectHandler;
import com.quaviza.drawing.fill.TileAttributesHandler;

import org.xml.sax.Attributes;

public class BlipFillHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("blip"))
        {
            childHandler = new BlipHandler();
            // BlipHandler reads its context in openNode to export the embedded image; without a
            // context the blip ends up with no embed attribute.
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("srcRect"))
        {
            childHandler = new RectHandler();
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("stretch"))
        {
            childHandler = new FillRectHandler();
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("tile"))
        {
            childHandler = new TileAttributesHandler();
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else
        {
            childHandler = getFallbackHandler();
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        result = new BlipFill();
        // dpi and rotWithShape are copied as raw strings only when present; an absent attribute
        // leaves no key rather than a null value.
        String dpi = attributes.getValue("dpi");
        if (dpi != null)
        {
            result.putAttribute("dpi", dpi);
        }
        String rotWithShape = attributes.getValue("rotWithShape");
        if (rotWithShape != null)
        {
            result.putAttribute("rotWithShape", rotWithShape);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        XmlNode node = childHandler.getResult();
        if (node != null)
        {
            // blip is filed by the node's name. Every other child is filed by the closing
            // localName, so srcRect, stretch and tile results land under those keys.
            if (node.name.equalsIgnoreCase("blip"))
            {
                result.putChild("blip", node);
            }
            else
            {
                result.putChild(localName, node);
            }
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

}
