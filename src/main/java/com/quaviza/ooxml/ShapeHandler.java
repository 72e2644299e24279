/*
 * Parses a shape element: opening an element named shape, in any letter case, hands it to a new
 * NodeElementHandler, and closing keeps that handler's non-null result as this handler's result.
 */
package com.quaviza.ooxml;

import com.quaviza.openxml.sax.NodeElementHandler;
import com.quaviza.openxml.sax.PartHandler;

import org.xml.sax.Attributes;

public class ShapeHandler extends PartHandler {
	
	@Override
	public void openChild (String url, String localName, String name, Attributes attributes)
	{
		if(localName.equalsIgnoreCase("shape"))
		{
			childHandler = new NodeElementHandler();
			childHandler.beginElement(url, localName, name, attributes);
		}
	}
	
	@Override
	public void closeChild(String url, String localName, String name)
	{
		XmlNode child = childHandler.getResult();
		if (child != null) {
			result = child;
		}
	}
}
