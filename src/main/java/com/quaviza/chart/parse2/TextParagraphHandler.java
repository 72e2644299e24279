/*
 * Builds a RichParagraphElement whose child list holds, in document order, the runs (from
 * RunHandler), fields (from TextRunHandler) and the default run properties taken from pPr (from
 * DefaultRunPropsHandler). All three kinds are appended, not keyed, so consumers must tell them
 * apart by the nodes themselves rather than by a key. Other children go to the fallback handler
 * and are dropped in closeChild.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.RichParagraphElement;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.TextRunHandler;

import org.xml.sax.Attributes;

public class TextParagraphHandler extends ElementHandler
{
    @Override
    public void openChild(String uri, String name, String qName, Attributes atts)
    {
        if(name.equalsIgnoreCase("r"))
        {
            childHandler = new RunHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("pPr"))
        {
            // pPr yields only its defRPr node, so the paragraph's properties appear in the list as
            // run properties; when pPr comes first, that node precedes the runs.
            childHandler = new DefaultRunPropsHandler();
            childHandler.beginElement(uri, name, qName, atts);
        }
        else if(name.equalsIgnoreCase("fld"))
        {
        	// Fields are parsed with the drawing package's TextRunHandler rather than RunHandler,
        	// so a field node need not have the same shape as a run node built here.
        	childHandler = new TextRunHandler();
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
        result = new RichParagraphElement();
    }

    @Override
    public void closeChild(String uri, String name, String qName)
    {
        XmlNode node = childHandler.getResult();
        if(node != null)
        {            
            if(name.equalsIgnoreCase("r"))
            {
                result.addChild(node);
            }
            else if(name.equalsIgnoreCase("pPr"))
            {
                result.addChild(node);
            }
        	else if(name.equalsIgnoreCase("fld"))
        	{
                result.addChild(node);
            }
        }
    }

    /**
     * Paragraph text is gathered only through run and field children; loose characters between
     * them are ignored.
     */
    @Override
    public void readText(char[] ch, int start, int length)
    {
    }
}
