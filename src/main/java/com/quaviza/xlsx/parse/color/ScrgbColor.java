/*
 * Turns an scrgbClr element into an ScrgbColor node holding the r, g and b attributes as raw
 * strings, with no range check or numeric conversion. Missing components are skipped.
 */
package com.quaviza.xlsx.parse.color;

import org.xml.sax.Attributes;

public class ScrgbColor extends ColorBase
{

	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.drawing.color.ScrgbColor();
		
		String value = null;
		
		value = attributes.getValue("r");
		if(value != null)
		{
			result.putAttribute("r", value);
		}
		
		value = attributes.getValue("g");
		if(value != null)
		{
			result.putAttribute("g", value);
		}
		
		value = attributes.getValue("b");
		if(value != null)
		{
			result.putAttribute("b", value);
		}
	}

}
