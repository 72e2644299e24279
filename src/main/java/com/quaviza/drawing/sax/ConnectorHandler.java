/*
 * Builds a ConnectorShape from a connector element. openChild picks a handler for each child by
 * local name, ignoring case: nvCxnSpPr, spPr and style get dedicated handlers, and anything else
 * gets the fallback handler. closeChild stores only nodes named nvCxnSpPr, spPr or style, each
 * under its own fixed key; nodes with any other name are dropped.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.ConnectorShape;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class ConnectorHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new ConnectorShape();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("nvCxnSpPr"))
		{
			childHandler = new ConnectorPropertiesHandler();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("spPr"))
		{
			childHandler = new ShapePropsParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("style"))
		{
			childHandler = new StyleHandler();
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
		// Filing goes by the returned node's own name, not by localName, so the name the child
		// handler gives its node decides where the node lands.
		XmlNode node = childHandler.getResult();
		if(node != null)
		{
			if(node.name.equalsIgnoreCase("nvCxnSpPr"))
				this.result.putChild("nvCxnSpPr", node);
			else if(node.name.equalsIgnoreCase("spPr"))
				this.result.putChild("spPr", node);
			else if(node.name.equalsIgnoreCase("style"))
				this.result.putChild("style", node);
		}
	}

	/**
	 * Text directly inside the connector element is ignored.
	 */
	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
