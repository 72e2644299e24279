package com.quaviza.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.model.theme.ColorChoice;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds the ColorChoice node for one color slot. Which color model it holds is decided only by
 * the child element it meets.
 */
public class ColorChoiceHandler extends ElementHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new ColorChoice();
	}
	
	@Override
	public void openChild(String uri, String name, String qName, Attributes attributes) 
	{
		// Matching is on the local name and ignores case. Unknown children go to the fallback
		// handler so parsing carries on.
		if(name.equalsIgnoreCase("scrgbClr")) {
			// Initialize ScRgbColor
			childHandler = new ScRgbColorHandler();
			
			// Begin element ScRgbColor
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("srgbClr")) {
			// Initialize SrgbColor
			childHandler = new SrgbColorHandler();
			
			// Begin element SrgbColor
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("hslClr")) {
			// Initialize HslColor
			childHandler = new HslColorHandler();
			
			// Begin element HslColor
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("sysClr")) {
			// Initialize SysColorHandler
			childHandler = new SysColorHandler();
			
			// Begin element SysColor
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("schemeClr")) {
			// Initialize SchemeColor
			childHandler = new SchemeColorHandler();
			
			// Begin element SchemeColor
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("prstClr")) {
			// Initialize PresetColor
			childHandler = new PresetColorHandler();
			
			// Begin element PresetColor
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
		// A null child result, for example from the fallback, stores nothing. A kept child is
		// stored under its element name.
		if(child != null) 
		{
			// Set child to result
			result.putChild(name, child);
		}
	}

	/**
	 * Text between child elements is ignored, since a color choice carries only elements.
	 */
	@Override
	public void readText(char[] ch, int start, int length) {}
}
