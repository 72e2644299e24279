/*
 * Creates an SrgbColor that holds the element's val attribute as an unparsed string, or no val
 * when it is absent.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.model.theme.SrgbColor;

import org.xml.sax.Attributes;

public class SrgbColorHandler extends ElementBaseHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new SrgbColor();
		
		String val = attributes.getValue("val");
		if(val != null) {
			// Set val attribute
			result.putAttribute("val", val);
		}
	}
}
