/*
 * Parses the non-visual properties of a connector. nvPr goes to NvPrParser, cNvPr goes to
 * NonVisPropsHandler, and every other child goes to the fallback handler. Results are keyed by the
 * closing element's local name rather than by the node's own name, unlike ConnectorHandler.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.NonVisualConnectorProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

/**
 * Builds a NonVisualConnectorProperties node from nvCxnSpPr. Every child that yields a node is kept under its local
 * name.
 */
public class ConnectorPropertiesHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new NonVisualConnectorProperties();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("nvPr"))
		{
			childHandler = new NvPrParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equalsIgnoreCase("cNvPr"))
		{
			childHandler = new NonVisPropsHandler();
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
		// localName is the name as written in the XML, so the key keeps the document's casing even
		// though openChild matched without case; a null result adds nothing.
		XmlNode node = childHandler.getResult();
		if(node != null)
			this.result.putChild(localName, node);
	}

	/**
	 * Character data between the child elements is discarded.
	 */
	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
