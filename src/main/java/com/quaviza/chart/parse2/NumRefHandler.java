/*
 * Wraps a numRef element in a NumRefElement that keeps only its cached values. numCache goes to
 * NumCacheHandler and is stored under the key numCache. Every other child is parsed by the
 * fallback handler and then ignored in closeChild.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.NumRefElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class NumRefHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("numCache"))
        {
            childHandler = new NumCacheHandler();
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
        result = new NumRefElement();
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {
    	XmlNode node = childHandler.getResult();
    	if(node != null)
    	{
    		if(name.equalsIgnoreCase("numCache"))
    		{
    			result.putChild("numCache", node);
    		}
    	}
    }

    @Override
    public void readText(char[] ch, int start, int length)
    {
    }
}
