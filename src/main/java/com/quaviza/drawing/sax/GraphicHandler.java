/*
 * Unwraps a graphic element: openNode builds no node of its own, and closeChild makes the child's
 * node this handler's result, so the caller receives graphicData's node directly instead of a
 * wrapper.
 */
package com.quaviza.drawing.sax;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class GraphicHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		if(localName.equalsIgnoreCase("graphicData"))
		{
			childHandler = new GraphicDataHandler();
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
		// the child's node replaces this handler's result
		XmlNode node = childHandler.getResult();
		// The last child with a non-null node wins, so a sibling element after graphicData would
		// replace it as the result.
		if(node != null)
			this.result = node;
	}

	@Override
	public void readText(char[] chars, int start, int length)
	{
	}
}
