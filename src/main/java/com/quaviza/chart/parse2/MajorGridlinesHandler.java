/*
 * Parses a gridlines element into a plain XmlNode named majorGridlines, whose recognised child is
 * spPr, parsed by ShapePropsParser. Each non-null child result, including fallback ones, is stored
 * under its element name.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ShapePropsParser;

import org.xml.sax.Attributes;

public class MajorGridlinesHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("spPr"))
        {
            childHandler = new ShapePropsParser();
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
        // A plain XmlNode is used, so the name is assigned here; it is always majorGridlines,
        // whatever element this handler is given.
        result = new XmlNode();
        result.name = "majorGridlines";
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
