/*
 * Creates an ScRgbColor and copies the r, g and b attributes onto it unchanged as strings; any of
 * the three that is absent is left unset.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.model.theme.ScRgbColor;

import org.xml.sax.Attributes;

public class ScRgbColorHandler extends ElementBaseHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new ScRgbColor();
		
		String r = attributes.getValue("r");
		if(r != null) {
			// Set r attribute
			result.putAttribute("r", r);
		}
		
		String g = attributes.getValue("g");
		if(g != null) {
			// Set g attribute
			result.putAttribute("g", g);
		}
		
		String b = attributes.getValue("b");
		if(b != null) {
			// Set b attribute
			result.putAttribute("b", b);
		}
	}
}
