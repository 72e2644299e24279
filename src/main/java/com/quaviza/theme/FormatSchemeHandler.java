/*
 * Builds a FormatScheme from its element, sending fillStyleLst and bgFillStyleLst children to
 * FillChoiceHandler, lnStyleLst to LineStyleHandler and anything else to the fallback handler.
 * Each non-null child result is stored under its element name, which keeps the two fill lists
 * apart even though they share a handler.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.theme.FormatScheme;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class FormatSchemeHandler extends ElementHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new FormatScheme();
	}
	
	@Override
	public void openChild(String uri, String name, String qName, Attributes attributes) 
	{
		if(name.equalsIgnoreCase("fillStyleLst")) {
			// Initialize FillChoiceHandler
			childHandler = new FillChoiceHandler();
			
			// Begin element FillChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("bgFillStyleLst")) {
			// Initialize FillChoiceHandler
			childHandler = new FillChoiceHandler();
			
			// Begin element FillChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("lnStyleLst")) {
			// Initialize LineStyleHandler
			childHandler = new LineStyleHandler();
			
			// Begin element LineStyle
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
		// The key is the name as written, so a child spelled "FillStyleLst" is matched without
		// regard to case but stored under that spelling; null results are dropped.
		if(child != null) 
		{
			// Set child to result
			result.putChild(name, child);
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {}
}
