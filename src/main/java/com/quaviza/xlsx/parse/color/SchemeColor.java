/*
 * Turns a scheme color element into a SchemeColor node, copying its val attribute unparsed and
 * only when it is present.
 */
package com.quaviza.xlsx.parse.color;

import org.xml.sax.Attributes;

public class SchemeColor extends ColorBase {

	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.drawing.color.SchemeColor();
		
		String value = attributes.getValue("val");
		if(value != null)
		{
			result.putAttribute("val", value);
		}
				

	}

}
