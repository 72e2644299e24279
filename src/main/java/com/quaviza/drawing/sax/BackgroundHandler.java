/*
 * Builds a Background node for a background element. openNode creates the node and copies bwMode.
 * openChild sends bgPr to a FillHandler, bgRef to a BackgroundRefHandler and anything else to the
 * fallback handler. closeChild then stores the finished child node. Names are compared by local
 * name, ignoring case and prefix.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.Background;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class BackgroundHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("bgPr"))
        {
            childHandler = new FillHandler();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("bgRef"))
        {
            childHandler = new BackgroundRefHandler();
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
        // A new Background is made for each element; openChild and closeChild both write into
        // result, which only exists once this has run.
        result = new Background();
        String bwMode = attributes.getValue("bwMode");
        if (bwMode != null)
        {
            result.putAttribute("bwMode", bwMode);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // The child is filed by the node's own name, not by localName, so a result whose name is
        // neither bgPr nor bgRef is not stored at all.
        XmlNode node = childHandler.getResult();
        if (node != null)
        {
            if (node.name.equalsIgnoreCase("bgPr"))
            {
                result.putChild("bgPr", node);
            }
            else if (node.name.equalsIgnoreCase("bgRef"))
            {
                result.putChild("bgRef", node);
            }
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }

}
