/*
 * Turns a sysClr element into a SystemColor node, copying val and lastClr as strings. Either
 * attribute may be missing and is then not stored.
 */
package com.quaviza.xlsx.parse.color;

import org.xml.sax.Attributes;

public class SysColor extends ColorBase
{

	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.drawing.color.SystemColor();
		
		String value = null;
		
		value = attributes.getValue("val");
		if(value != null)
		{
			result.putAttribute("val", value);
		}
		
		value = attributes.getValue("lastClr");
		if(value != null)
		{
			result.putAttribute("lastClr", value);
		}
	}

}
