/*
 * Nested effects take three routes. grayscl is added at once as a GrayscaleEffect. duotone, lum
 * and clrChange get dedicated handlers. Anything else goes to a generic NodeElementHandler. Each
 * handler created here is given the context before beginElement, and closeChild stores handler
 * results under the closing local name.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.PartConstants;
import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.model.effect.GrayscaleEffect;
import com.quaviza.drawing.shape.Blip;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.openxml.sax.NodeElementHandler;
import com.quaviza.e.drawing.ContrastBrightParser;
import com.quaviza.drawing.fill.ColorFromToHandler;
import com.quaviza.drawing.fill.SolidFillHandler;

import org.xml.sax.Attributes;

/**
 * Parses a blip element into a Blip node. It resolves the embed reference through the
 * context and collects the image effects nested inside.
 */
public class BlipHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // grayscl is stored directly, without creating a child handler, so its own attributes and
        // content are not read.
        if (localName.equalsIgnoreCase("grayscl")) // grayscale
        {
            GrayscaleEffect bw = new GrayscaleEffect();
            result.putChild("grayscl", bw);
        }
        else if (localName.equalsIgnoreCase("duotone"))
        {
            // duotone is parsed with a SolidFillHandler built with the argument true, unlike the
            // no-argument SolidFillHandler used in FillHandler.
            childHandler = new SolidFillHandler(true);
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("lum")) // contrast, brightness
        {
            childHandler = new ContrastBrightParser();
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("clrChange"))
        {
            childHandler = new ColorFromToHandler();
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else
        {
            // Unknown effects use NodeElementHandler rather than getFallbackHandler, which the
            // other handlers here use for unknown children.
            childHandler = new NodeElementHandler();
            childHandler.setContext(context);
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        result = new Blip();
        // embed is looked up only in the namespace returned by PartConstants.namespaceOf(2), so an
        // embed attribute without that namespace is not read.
        String embed = attributes.getValue(PartConstants.namespaceOf(2), "embed");
        if (embed != null)
        {
            String path = null;
            if (context != null)
            {
                // exportImage gets the embed reference and false. If the context is null or the
                // call returns null, the Blip gets no embed attribute. When the attribute is set,
                // it holds the returned path, not the raw reference.
                path = context.exportImage(embed, false);
            }
            if (path != null)
            {
                result.putAttribute("embed", path);
            }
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
