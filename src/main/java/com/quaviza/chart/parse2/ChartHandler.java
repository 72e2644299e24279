/*
 * Builds the chart node that sits under the chart space. plotArea, title and legend go to
 * PlotAreaHandler, TitleReader and LegendHandler, and every other child goes to the fallback
 * handler. closeChild stores each non-null child result on the ChartSpaceElement made in openNode,
 * keyed by element name, so the plot area is found under "plotArea".
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.ChartSpaceElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ChartHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("plotArea"))
        {
            childHandler = new PlotAreaHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("title"))
        {
            childHandler = new TitleReader();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("legend"))
        {
            childHandler = new LegendHandler();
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
        result = new ChartSpaceElement();
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {
        // A child whose handler yields null is left out rather than stored under its name.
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
