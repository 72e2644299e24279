/*
 * rPr is parsed by RunPropsParser. Any other child goes to the fallback handler, but closeChild
 * discards its result. The element's own attributes and text are not kept.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.LineBreak;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Parses a line break (br) into a LineBreak node and keeps only its rPr properties.
 */
public class RunHandler extends ElementHandler
{

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("rPr"))
        {
            childHandler = new RunPropsParser();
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
        result = new LineBreak();
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        XmlNode node = childHandler.getResult();
        if (node != null)
        {
            // Only a node named rPr is attached, matched by the node's name rather than localName;
            // any other result, including a RunPropsParser node with a different name, is dropped.
            if (node.name.equalsIgnoreCase("rPr"))
            {
                result.putChild("rPr", node);
            }
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

}
