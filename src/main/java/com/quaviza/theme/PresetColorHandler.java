/*
 * Creates a PresetColor and copies the val attribute onto it as a string, leaving it unset when
 * the element lacks it.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.model.theme.PresetColor;

import org.xml.sax.Attributes;

public class PresetColorHandler extends ElementBaseHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new PresetColor();
		
		String val = attributes.getValue("val");
		if(val != null) {
			// Set val attribute
			result.putAttribute("val", val);
		}
	}
}
