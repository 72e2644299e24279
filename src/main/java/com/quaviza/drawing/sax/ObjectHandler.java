/*
 * Collects the parsed children of an object element into a FallbackContent node: openNode creates
 * it, openChild routes oleObj and control to PicParser, sp to ShapeParser and any other name to
 * the fallback handler, and closeChild stores each resulting node.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.FallbackContent;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class ObjectHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new FallbackContent();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		// oleObj and control share one PicParser, matched case-insensitively.
		if(localName.equalsIgnoreCase("oleObj") || localName.equalsIgnoreCase("control"))
		{
			childHandler = new PicParser();
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else if(localName.equals("sp"))
		{
			childHandler = new ShapeParser();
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
		// Nodes are stored under the child's local name; children without a node are skipped.
		XmlNode node = childHandler.getResult();
		if(node != null)
			this.result.putChild(localName, node);
	}
}
