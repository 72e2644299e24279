/*
 * Builds a ShapeStyle node from the four style references. Each of lnRef, fillRef, effectRef and
 * fontRef is parsed by its own ColorRefHandler into a StyleReference. That reference holds idx and
 * any color child. It is stored under its element name, which is the only thing that tells the
 * four kinds apart.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.ShapeStyle;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class StyleHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // The four branches differ only in the name test; each reference gets a new
        // ColorRefHandler and so its own StyleReference.
        if (localName.equalsIgnoreCase("lnRef"))
        {
            childHandler = new ColorRefHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("fillRef"))
        {
            childHandler = new ColorRefHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("effectRef"))
        {
            childHandler = new ColorRefHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("fontRef"))
        {
            childHandler = new ColorRefHandler();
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
        // No attributes are read; the style is made up only of its references.
        result = new ShapeStyle();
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
