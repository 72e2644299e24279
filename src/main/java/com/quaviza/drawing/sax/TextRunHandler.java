/*
 * Builds a TextField node from a text field element and copies its attributes through
 * copyAttributes. pPr and rPr results are stored under fixed keys. Each t element's node is
 * appended in document order. Nodes with any other name, including fallback results, are dropped.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.TextField;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class TextRunHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new TextField();
		this.copyAttributes(atts);
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("pPr"))
		{
			childHandler = new ParagraphPropsParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("rPr"))
		{
			childHandler = new RunPropsParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("t"))
		{
			childHandler = new TextHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else
		{
			childHandler = getFallbackHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
	}
	
	@Override
	public void closeChild(String nsUri, String localName, String qname)
	{
		XmlNode node = childHandler.getResult();
		if(node != null)
		{
			// Properties are keyed, so one TextField holds a single pPr and a single rPr entry,
			// while text nodes are appended, so several t children all stay in order.
			if(node.name.equalsIgnoreCase("pPr"))
				this.result.putChild("pPr", node);
			else if(node.name.equalsIgnoreCase("rPr"))
				this.result.putChild("rPr", node);
			else if(node.name.equalsIgnoreCase("t"))
				this.result.addChild(node);
			
		}
	}

	/**
	 * Character data outside t is ignored; only TextHandler captures the run's text.
	 */
	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
