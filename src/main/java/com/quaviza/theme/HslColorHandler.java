/*
 * Creates an HslColor for the element and copies its hue, sat and lum attributes as strings; a
 * missing attribute is not set, and child and text handling is inherited.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.model.theme.HslColor;

import org.xml.sax.Attributes;

public class HslColorHandler extends ElementBaseHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new HslColor();
		
		String hue = attributes.getValue("hue");
		if(hue != null) {
			// Set hue attribute
			result.putAttribute("hue", hue);
		}
		
		String sat = attributes.getValue("sat");
		if(sat != null) {
			// Set sat attribute
			result.putAttribute("sat", sat);
		}
		
		String lum = attributes.getValue("lum");
		if(lum != null) {
			// Set lum attribute
			result.putAttribute("lum", lum);
		}
	}
}
