/*
 * Reads an element into a CharacterProperties node that keeps only its sz attribute as a raw
 * string, while every child element goes through the fallback handler and is stored under its
 * local name.
 */
package com.quaviza.drawing.sax;

import com.quaviza.drawing.shape.CharacterProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.ooxml.XmlNode;

public class FontSizeHandler extends ElementHandler
{
	@Override
	public void openNode(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		result = new CharacterProperties();
		String strSize = atts.getValue("sz");
		// A missing sz leaves no attribute rather than a default; the value is neither parsed nor
		// range-checked here.
		if(strSize != null)
			result.putAttribute("sz", strSize);
	}
	
	@Override
	public void openChild(String nsUri, String localName, String qname, org.xml.sax.Attributes atts)
	{
		childHandler = getFallbackHandler();
		childHandler.beginElement(nsUri, localName, qname, atts);
	}
	
	@Override
	public void closeChild(String nsUri, String localName, String qname)
	{
		XmlNode node = childHandler.getResult();
		if(node != null)
			this.result.putChild(localName, node);
	}
}
