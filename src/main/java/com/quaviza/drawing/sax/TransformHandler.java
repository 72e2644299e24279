/*
 * Builds a Transform node for a 2D transform. openNode copies rot, flipH and flipV when present.
 * openChild turns off, ext, chOff and chExt straight into small XmlNode children, each with two
 * coordinate attributes, without using a child handler. Only unrecognised children go to the
 * fallback handler, and closeChild is empty, so their results are never stored.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.Transform;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TransformHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("off"))
        {
            // x and y go to putAttribute without a null check, unlike the attributes copied in
            // openNode.
            XmlNode node = new XmlNode();
            String x = attributes.getValue("x");
            String y = attributes.getValue("y");
            node.putAttribute("x", x);
            node.putAttribute("y", y);

            result.putChild("off", node);
        }
        else if (localName.equalsIgnoreCase("ext"))
        {
            XmlNode node = new XmlNode();
            String cx = attributes.getValue("cx");
            String cy = attributes.getValue("cy");
            node.putAttribute("cx", cx);
            node.putAttribute("cy", cy);

            // ext uses cx and cy instead of x and y. For example, cx="914400" and cy="457200"
            // become attributes "cx" and "cy" holding those exact strings, with no unit
            // conversion.
            result.putChild("ext", node);
        }
        else if (localName.equalsIgnoreCase("chOff"))
        {
            XmlNode node = new XmlNode();
            String x = attributes.getValue("x");
            String y = attributes.getValue("y");
            node.putAttribute("x", x);
            node.putAttribute("y", y);

            // chOff and chExt are built the same way as off and ext but stored under their own
            // keys, so they do not overwrite the offset and extent.
            result.putChild("chOff", node);
        }
        else if (localName.equalsIgnoreCase("chExt"))
        {
            XmlNode node = new XmlNode();
            String cx = attributes.getValue("cx");
            String cy = attributes.getValue("cy");
            node.putAttribute("cx", cx);
            node.putAttribute("cy", cy);

            result.putChild("chExt", node);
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
        result = new Transform();
        String rot = attributes.getValue("rot");
        String flipH = attributes.getValue("flipH");
        String flipV = attributes.getValue("flipV");
        if (rot != null)
        {
            result.putAttribute("rot", rot);
        }
        if (flipH != null)
        {
            result.putAttribute("flipH", flipH);
        }
        if (flipV != null)
        {
            result.putAttribute("flipV", flipV);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

    /**
     * Empty because off, ext, chOff and chExt are stored as soon as they open, and fallback
     * results are not kept.
     */
    @Override
    public void closeChild(String uri, String localName, String qName)
    {
    }

}
