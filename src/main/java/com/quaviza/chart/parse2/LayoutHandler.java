/*
 * Parses a layout element into a LayoutElement, giving manualLayout to ManualLayoutHandler and
 * anything else to the fallback handler. closeChild stores each non-null child result under its
 * element name, so the manual layout is reached with the key "manualLayout". LegendHandler and
 * PlotAreaHandler both use this handler.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.LayoutElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class LayoutHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("manualLayout"))
        {
            childHandler = new ManualLayoutHandler();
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
        result = new LayoutElement();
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
