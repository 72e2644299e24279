/*
 * Builds a LineStyleList: each ln child is parsed by LineHandler, any other child by the fallback
 * handler, and every non-null result is appended in document order. Its open, child and text
 * methods replace the ones inherited through ElementBaseHandler.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.theme.LineStyleList;
import com.quaviza.parser.table.LineHandler;

import org.xml.sax.Attributes;

public class LineStyleHandler extends ElementBaseHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new LineStyleList();
	}
	
	@Override
	public void openChild(String uri, String name, String qName, Attributes attributes) 
	{
		if(name.equalsIgnoreCase("ln")) {
			// Initialize LineHandler
			childHandler = new LineHandler();
			
			// Begin element Line
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else {
			// Initialize FallbackHandler
			childHandler = this.getFallbackHandler();
			
			// Begin element Fallback
			childHandler.beginElement(uri, name, qName, attributes);
		}
	}
	
	@Override
	public void closeChild(String uri, String name, String qName)
	{
		// Check child node 
		XmlNode child = childHandler.getResult();
		// Appending without a key keeps several ln entries separate; a null result adds nothing.
		if(child != null) 
		{
			// Set child to result
			result.addChild(child);
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {}
}
