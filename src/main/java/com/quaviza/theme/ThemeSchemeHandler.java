/*
 * Builds a ThemeElements node: clrScheme children are parsed by ColorSchemeHandler and fmtScheme
 * children by FormatSchemeHandler, and anything else goes to the fallback handler. closeChild
 * reads the result of whichever handler openChild last set, so each child must be opened before it
 * is closed.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.theme.ThemeElements;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ThemeSchemeHandler extends ElementHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new ThemeElements();
	}
	
	@Override
	public void openChild(String uri, String name, String qName, Attributes attributes) 
	{
		if(name.equalsIgnoreCase("clrScheme")) {
			// Initialize ColorSchemeHandler
			childHandler = new ColorSchemeHandler();
			
			// Begin element ColorScheme
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("fmtScheme")) {
			// Initialize FormatSchemeHandler
			childHandler = new FormatSchemeHandler();
			
			// Begin element FormatScheme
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
		// Results are keyed by the child's name as written, for example "fmtScheme" for the format
		// scheme; a null result is not stored.
		if(child != null) 
		{
			// Set child to result
			result.putChild(name, child);
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {}
}
