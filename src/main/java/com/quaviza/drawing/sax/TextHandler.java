package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.TextString;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects the character data of a text element into a TextString whose name is set to "t".
 */
public class TextHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String localName, String qName, Attributes attributes)
    {
        // do nothing
    }

    @Override
    public void openNode(String uri, String localName, String qName, Attributes attributes)
    {
        result = new TextString();
        result.name = "t";
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
        String text = new String(ch, start, length);
        // SAX may deliver one text node in several chunks, so later chunks are appended. value
        // stays null when the element has no text.
        if (result.value == null)
        {
            result.value = text;
        }
        else
        {
            result.value = result.value.concat(text);
        }
    }

    @Override
    public void closeChild(String uri, String localName, String qName)
    {
        // do nothing
    }
}
