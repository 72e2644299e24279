/*
 * Parses one cached point into a StrValueElement. The point's idx attribute is copied in openNode,
 * and ValueTextReader reads the v child, which is stored under the key v. Other children are also
 * kept under their names if the fallback handler returns a node.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.StrValueElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class PointHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("v"))
        {
            childHandler = new ValueTextReader();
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
        result = new StrValueElement();
        
        // idx is an attribute of the pt element itself, so it is read while the node is created; a
        // point without idx simply gets no idx attribute.
        String value = atts.getValue("idx");
        if(value != null)
        {
        	result.putAttribute("idx", value);
        }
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
