/*
 * Creates a SysColor and copies the val and lastClr attributes as strings; each is set only when
 * the element carries it.
 */
package com.quaviza.theme;

import com.quaviza.ooxml.model.theme.SysColor;

import org.xml.sax.Attributes;

public class SysColorHandler extends ElementBaseHandler {
	
	@Override
	public void openNode(String uri, String name, String qName, Attributes attributes) 
	{
		result = new SysColor();
		
		String val = attributes.getValue("val");
		if(val != null) {
			// Set val attribute
			result.putAttribute("val", val);
		}
		
		String lastClr = attributes.getValue("lastClr");
		if(lastClr != null) {
			// Set lastClr attribute
			result.putAttribute("lastClr", lastClr);
		}
	}
}
