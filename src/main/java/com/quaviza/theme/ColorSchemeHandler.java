package com.quaviza.theme;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.ooxml.theme.ColorScheme;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds the ColorScheme node from the twelve slots dk1 through folHlink.
 */
public class ColorSchemeHandler extends ElementHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new ColorScheme();
	}
	
	@Override
	public void openChild(String uri, String name, String qName, Attributes attributes) 
	{
		// Every slot uses the same ColorChoiceHandler, so which slot a result fills is known only
		// from the element name passed to closeChild. A slot without a branch here falls through
		// to the fallback handler.
		if(name.equalsIgnoreCase("dk1")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("lt1")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("dk2")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("lt2")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("accent1")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("accent2")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("accent3")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("accent4")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("accent5")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("accent6")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("hlink")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
			childHandler.beginElement(uri, name, qName, attributes);
		}
		else if(name.equalsIgnoreCase("folHlink")) {
			// Initialize ColorChoiceHandler
			childHandler = new ColorChoiceHandler();
			
			// Begin element ColorChoice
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
		// Children whose handler yields no result are dropped.
		if(child != null) 
		{
			// Set child to result
			result.addChild(child);
			// Each slot is stored twice: appended with addChild and keyed by its element name with
			// putChild. Dropping either call removes the slot from that form of the node.
			result.putChild(name, child);
		}
	}

	/**
	 * Text between slots is ignored.
	 */
	@Override
	public void readText(char[] ch, int start, int length) {}
}
