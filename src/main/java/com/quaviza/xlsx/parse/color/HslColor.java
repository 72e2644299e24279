/*
 * Turns an hslClr element into an HslColor node, copying the hue, sat and lum attributes as
 * strings. Each absent attribute is left out rather than stored as null.
 */
package com.quaviza.xlsx.parse.color;

import org.xml.sax.Attributes;

public class HslColor extends ColorBase
{

	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.drawing.color.HslColor();
		
		String value = null;
		
		value = attributes.getValue("hue");
		if(value != null)
		{
			result.putAttribute("hue", value);
		}
		
		value = attributes.getValue("sat");
		if(value != null)
		{
			result.putAttribute("sat", value);
		}
		
		value = attributes.getValue("lum");
		if(value != null)
		{
			result.putAttribute("lum", value);
		}
	}

}
