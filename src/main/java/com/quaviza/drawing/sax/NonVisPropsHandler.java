package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.NonVisualDrawingProperties;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds a NonVisualDrawingProperties node from non-visual properties. Every child, hyperlinks included, goes
 * to the fallback handler and is stored under its local name.
 */
public class NonVisPropsHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("hlinkClick"))
        {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        if (localName.equalsIgnoreCase("hlinkHover"))
        {
            childHandler = getFallbackHandler();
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
        result = new NonVisualDrawingProperties();

        // name, hidden and descr are copied as raw strings, and only when present.
        String name = attributes.getValue("name");
        if (name != null)
        {
            result.putAttribute("name", name);
        }
        
        String hidden = attributes.getValue("hidden");
        if (hidden != null)
        {
            result.putAttribute("hidden", hidden);
        }
        
        String descr = attributes.getValue("descr");
        if (descr != null)
        {
            result.putAttribute("descr", descr);
        }
        
        // This runs after descr is read; the id is kept apart from the description.
        String id = attributes.getValue("id");
        if (id != null)
        {
            // the id is stored under the "id" key
            result.putAttribute("id", id);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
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
