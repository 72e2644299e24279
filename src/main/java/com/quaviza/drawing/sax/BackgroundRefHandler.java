/*
 * Builds a FillReference node for a background reference. The idx attribute is copied as a string.
 * Each color child is parsed by the handler for its color form and attached under its closing
 * local name. Any other element goes to the fallback handler, whose result is stored the same way.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.FillReference;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.fill.HslColorHandler;
import com.quaviza.drawing.fill.PresetColorHandler;
import com.quaviza.drawing.fill.SchemeColorHandler;
import com.quaviza.drawing.fill.ScrgbColorHandler;
import com.quaviza.drawing.fill.SrgbColorHandler;
import com.quaviza.drawing.fill.SystemColorHandler;

import org.xml.sax.Attributes;

public class BackgroundRefHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // Each of the six color element names gets its own handler, matched ignoring case. No
        // context is passed to these handlers.
        if (localName.equalsIgnoreCase("scrgbClr"))
        {
            childHandler = new ScrgbColorHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("srgbClr"))
        {
            childHandler = new SrgbColorHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("hslClr"))
        {
            childHandler = new HslColorHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("sysClr"))
        {
            childHandler = new SystemColorHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("schemeClr"))
        {
            childHandler = new SchemeColorHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("prstClr"))
        {
            childHandler = new PresetColorHandler();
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
        // idx stays a raw string; no number parsing happens here, so a non-numeric value passes
        // through unchanged, and a missing idx leaves no key.
        result = new FillReference();

        String number = attributes.getValue("idx");
        if (number != null)
        {
            result.putAttribute("idx", number);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // The key is the closing element's localName, so closing schemeClr stores the parsed color
        // under "schemeClr". A second child with the same name is passed to putChild with the same
        // key; whether it replaces the first depends on putChild.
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
