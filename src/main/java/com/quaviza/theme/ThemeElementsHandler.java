/*
 * Builds a Theme object. A themeElements child is parsed by ThemeSchemeHandler into a
 * ThemeElements node, and other children go to the fallback handler. Each non-null child result is
 * stored on the Theme under the child's element name, so the ThemeElements node sits under
 * "themeElements" as it is spelled in the document. Text is ignored.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.theme.Theme;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ThemeElementsHandler extends ElementHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new Theme();
	}
	
	@Override
	public void openChild(String uri, String name, String qName, Attributes attributes) 
	{
		if(name.equalsIgnoreCase("themeElements")) {
			// Initialize ThemeSchemeHandler
			childHandler = new ThemeSchemeHandler();
			
			// Begin element ThemeScheme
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
		if(child != null) 
		{
			// Set child to result
			result.putChild(name, child);
		}
	}

	@Override
	public void readText(char[] ch, int start, int length) {}
}
