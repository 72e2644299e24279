/*
 * Builds a rich-text run node named r: TextValueReader reads the text of the t child and
 * RunPropsParser reads rPr, and each result is stored on the RichTextRunElement under its element
 * name. TextParagraphHandler appends these runs to its paragraph in document order.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.RichTextRunElement;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.RunPropsParser;

import org.xml.sax.Attributes;

public class RunHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("t"))
        {
            childHandler = new TextValueReader();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("rPr"))
        {
            childHandler = new RunPropsParser();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else
        {
            childHandler = getFallbackHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
    }

    @Override
    public void openNode(String uri, String name, String qName, Attributes atts)
    {    
        result = new RichTextRunElement();
        // The name is assigned after construction, so the node carries r regardless of the name
        // the element constructor sets.
        result.name = "r";
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {
        XmlNode node = childHandler.getResult();
        if(node != null)
        {            
            result.putChild(name, node);
        }
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
    }
}
