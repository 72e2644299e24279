/*
 * Builds a MarkerElement: symbol and size are copied from their children's val attributes, and
 * spPr is parsed by ShapePropsParser. Every non-null child result, including fallback ones, is
 * stored under its element name.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.MarkerElement;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ShapePropsParser;

import org.xml.sax.Attributes;

public class MarkerHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("symbol"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("symbol", val);
            }
        }
        else if(name.equalsIgnoreCase("size"))
        {
            // size stays the raw val string, so "7" is stored as "7"; no range is enforced here.
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("size", val);
            }
        }
        else if(name.equalsIgnoreCase("spPr"))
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
        // The element is created in openNode because the symbol and size branches write attributes
        // to it.
        result = new MarkerElement();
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
