/*
 * Turns an srgbClr element into an SrgbColor node; its val attribute is copied verbatim and is
 * omitted when absent.
 */
package com.quaviza.xlsx.parse.color;

import org.xml.sax.Attributes;

public class SrgbColor extends ColorBase
{
	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.drawing.color.SrgbColor();
		
		String value = attributes.getValue("val");
		if(value != null)
		{
			result.putAttribute("val", value);
		}
	}
}
