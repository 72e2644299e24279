/*
 * Handles a document's root element. It creates a plain XmlNode, sends AlternateContent children
 * to FallbackHandler and all other children to the fallback handler, and gives both this handler's
 * context. Each child's non-null node is stored under the child's local name as written.
 */
package com.quaviza.drawing.sax;

import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

import org.xml.sax.Attributes;

public class RootElementHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, Attributes atts)
	{
		result = new XmlNode();
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, Attributes atts)
	{
		if(localName.equalsIgnoreCase("AlternateContent"))
		{
			childHandler = new FallbackHandler();
			childHandler.setContext(this.context);
			childHandler.beginElement(nsUri, localName, qname, atts);
		}
		else
		{
			childHandler = getFallbackHandler();
			childHandler.setContext(this.context);
			childHandler.beginElement(nsUri, localName, qname, atts);
		}		
	}
	
	@Override
	public void closeChild(String nsUri, String localName, String qname)
	{
		XmlNode node = childHandler.getResult();
		if(node != null)
			result.putChild(localName, node);
	}
}
