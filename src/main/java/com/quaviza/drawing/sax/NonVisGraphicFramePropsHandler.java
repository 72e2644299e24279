/*
 * Builds a NonVisualGraphicFrameProperties node. openNode creates it, openChild passes every child
 * except graphicFrameLocks to the fallback handler, and closeChild stores that handler's result
 * under the child's local name. Text content is ignored.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.NonVisualGraphicFrameProperties;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds a NonVisualGraphicFrameProperties node from a graphic frame's properties element.
 */
public class NonVisGraphicFramePropsHandler extends ElementHandler
{

    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // graphicFrameLocks is skipped
        if (!localName.equalsIgnoreCase("graphicFrameLocks"))
        {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        result = new NonVisualGraphicFrameProperties();
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        XmlNode node = childHandler.getResult();
        if (node != null)
        {
            // A null child result adds nothing, so the node holds only children that produced a
            // result.
            result.putChild(localName, node);
        }
    }

}
