/*
 * Reduces a paragraph properties element to its default run properties. openNode builds no node of
 * its own, and the result becomes the node that RunPropsParser produces for defRPr. Other children
 * are parsed by the fallback handler and their results are ignored, so TextParagraphHandler
 * receives only the defRPr node for a pPr.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.RunPropsParser;

import org.xml.sax.Attributes;

public class DefaultRunPropsHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("defRPr"))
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
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {
        XmlNode node = childHandler.getResult();
        if(node != null)
        {            
            if(name.equalsIgnoreCase("defRPr"))
            {
            	result = node;
            }
        }
    }
}
