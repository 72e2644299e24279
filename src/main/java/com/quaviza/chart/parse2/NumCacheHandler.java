/*
 * Turns a numCache element into a NumberCacheElement. Each pt is parsed by PointHandler and
 * appended in document order, ptCount is kept as a string attribute, and RawTextReader reads the
 * text of formatCode. closeChild attaches only pt and formatCode results, so children routed to
 * the fallback handler are dropped.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.NumberCacheElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class NumCacheHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("pt"))
        {
        	childHandler = new PointHandler();
        	childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("ptCount"))
        {
            // ptCount is stored as declared and is not compared with the points actually appended;
            // for example, a declared 5 with three pt elements yields three children.
            String value = atts.getValue("val");
            if(value != null)
            {
            	result.putAttribute("ptCount", value);
            }
        }
        else if(name.equalsIgnoreCase("formatCode"))
        {
        	childHandler = new RawTextReader();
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
        result = new NumberCacheElement();
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {	
    	XmlNode node = childHandler.getResult();
    	if(node != null)
    	{
            if(name.equalsIgnoreCase("pt"))
            {
            	// Points are appended rather than keyed, because they all share the name pt; each
            	// one carries its own idx attribute from PointHandler.
            	result.addChild(node);
            }
        	else if(name.equalsIgnoreCase("formatCode"))
        	{
        		result.putChild("formatCode", node);
        	}
    	}
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
    }
}
