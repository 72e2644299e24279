/*
 * Builds a TextBody from a text body element. bodyPr goes to BodyPropsHandler, lstStyle to
 * ShapeHandlerBase and each p to ParagraphParser. Body properties and list style are stored as
 * named children, while paragraphs and any other results are added with addChild in the order
 * closeChild receives them.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.drawing.shape.TextBody;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TextBodyHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        if (localName.equalsIgnoreCase("p"))
        {
            childHandler = new ParagraphParser();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("lstStyle"))
        {
            childHandler = new ShapeHandlerBase();
            childHandler.beginElement(uri, localName, qName, attributes);
        }
        else if (localName.equalsIgnoreCase("bodyPr"))
        {
            childHandler = new BodyPropsHandler();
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
        result = new TextBody();
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        XmlNode node = childHandler.getResult();
        if (node != null)
        {
            // Classification uses the returned node's name, not localName, so it relies on the
            // child nodes being named lstStyle and bodyPr.
            if (node.name.equalsIgnoreCase("lstStyle"))
            {
                result.putChild("lstStyle", node);
            }
            else if (node.name.equalsIgnoreCase("bodyPr"))
            {
                result.putChild("bodyPr", node);
            }
            else
            {
                // addChild is used instead of a key, so several paragraphs are kept side by side.
                // For example, three p elements yield three added paragraph nodes, while putChild
                // under "p" would give all three the same key.
                result.addChild(node);
            }
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        // do nothing
    }
}
