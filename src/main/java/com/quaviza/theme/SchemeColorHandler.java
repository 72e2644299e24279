/*
 * Creates a SchemeColor and copies its val attribute as a string, skipping it when the element
 * omits it.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.theme.SchemeColor;

import org.xml.sax.Attributes;

public class SchemeColorHandler extends ElementBaseHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new SchemeColor();
		
		String val = attributes.getValue("val");
		if(val != null) {
			// Set val attribute
			result.putAttribute("val", val);
		}
	}
}
