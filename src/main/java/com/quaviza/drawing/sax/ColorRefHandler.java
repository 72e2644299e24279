/*
 * Builds a StyleReference node for a style reference element. idx is copied as a string, and each
 * color child in one of six recognised forms is parsed by its own color handler and attached under
 * its closing local name. StyleHandler uses this one class for lnRef, fillRef, effectRef and
 * fontRef. It matches BackgroundRefHandler except for the node type it creates.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.StyleReference;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.fill.HslColorHandler;
import com.quaviza.drawing.fill.PresetColorHandler;
import com.quaviza.drawing.fill.SchemeColorHandler;
import com.quaviza.drawing.fill.ScrgbColorHandler;
import com.quaviza.drawing.fill.SrgbColorHandler;
import com.quaviza.drawing.fill.SystemColorHandler;

import org.xml.sax.Attributes;

public class ColorRefHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // The six color names are matched ignoring case; none of these child handlers is given a
        // context.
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
            // Any other element goes to the fallback handler, and closeChild stores its result
            // too, under that element's local name.
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        // Each reference element gets a new StyleReference, so an lnRef and a fillRef never share
        // one node.
        result = new StyleReference();

        String number = attributes.getValue("idx");
        if (number != null)
        {
            result.putAttribute("idx", number);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // Example: fillRef with idx="2" holding a schemeClr yields a StyleReference with idx "2"
        // and a "schemeClr" child holding the node built by SchemeColorHandler.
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
