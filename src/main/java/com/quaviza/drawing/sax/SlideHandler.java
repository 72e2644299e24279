/*
 * Builds a SlideCommonData node for a slide element and copies its name attribute. bg goes to
 * BackgroundHandler, spTree to ShapeTreeParser and controls to RootElementHandler, and other
 * children go to the fallback handler. Every non-null child result is attached under its closing
 * local name.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.SlideCommonData;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class SlideHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // Matching ignores case and namespace prefix, so p:bg and bg both reach BackgroundHandler.
        // None of these child handlers is given a context.
        if (localName.equalsIgnoreCase("bg"))
        {
            childHandler = new BackgroundHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("spTree"))
        {
            childHandler = new ShapeTreeParser();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("controls"))
        {
            childHandler = new RootElementHandler();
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
        result = new SlideCommonData();
        String name = attributes.getValue("name");
        if (name != null)
        {
            result.putAttribute("name", name);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // Children are stored by localName, so two elements with the same name are both passed to
        // putChild under one key.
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
