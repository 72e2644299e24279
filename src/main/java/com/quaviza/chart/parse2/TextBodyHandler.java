/*
 * Builds a RichTextElement from a text body. Each p child is given to TextParagraphHandler, and
 * anything else goes to the fallback handler.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.RichTextElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TextBodyHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("p"))
        {
        	childHandler = new TextParagraphHandler();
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
        // openNode only creates the element; none of the text body element's own attributes are
        // read.
        result = new RichTextElement();
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {
    	// Paragraphs are kept in order in the child list; any other non-null child is keyed by name.
    	XmlNode node = childHandler.getResult();
    	if(node != null)
    	{
    		if(name.equalsIgnoreCase("p"))
    		{
    			result.addChild(node);
    		}
    		else
    		{
    			result.putChild(name, node);
    		}
    	}
    }

    /**
     * Character data directly inside the body is ignored; run text is read further down, by the t
     * handler under each run.
     */
    @Override
    public void readText(char[] ch, int start, int length)
    {
    }
}
