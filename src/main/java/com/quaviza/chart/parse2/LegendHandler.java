/*
 * Builds a LegendElement from a legend element. The legend position and overlay flag are copied
 * from their children's val attributes as strings. The layout, shape properties and text
 * properties are parsed by LayoutHandler, ShapePropsParser and TextPropertiesReader. Each non-null
 * child result, including fallback ones, is stored under its element name, so spPr and txPr are
 * looked up by those keys.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.LegendElement;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ShapePropsParser;

import org.xml.sax.Attributes;

public class LegendHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("legendPos"))
        {
            // legendPos is kept as the raw val text; nothing here checks it against a set of
            // allowed positions.
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("legendPos", val);
            }
        }
        else if(name.equalsIgnoreCase("overlay"))
        {
            String val = atts.getValue("val");
            if(val != null)
            {
                result.putAttribute("overlay", val);
            }
        }
        else if(name.equalsIgnoreCase("layout"))
        {
            childHandler = new LayoutHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("spPr"))
        {
            childHandler = new ShapePropsParser();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("txPr"))
        {
            childHandler = new TextPropertiesReader();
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
        // openNode must run before any child, because the legendPos and overlay branches write
        // attributes to this result.
        result = new LegendElement();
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
