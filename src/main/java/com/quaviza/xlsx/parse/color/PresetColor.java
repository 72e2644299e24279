/*
 * Turns a preset color element into a PresetColor node, copying its val attribute as a string only
 * when it is present.
 */
package com.quaviza.xlsx.parse.color;

import org.xml.sax.Attributes;

public class PresetColor extends ColorBase
{

	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.drawing.color.PresetColor();
		
		String value = attributes.getValue("val");
		if(value != null)
		{
			result.putAttribute("val", value);
		}
	}

}
