/*
 * Handles an element whose clrScheme children are parsed by ThemeColorSlot, collecting them into a
 * drawing ThemeElements node. Other children go to the spare handler, and each finished child's
 * non-null result is stored under its own local name.
 */
package com.quaviza.xlsx.parse.color;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class ColorScheme extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if(localName.equalsIgnoreCase("clrScheme"))
		{
			child = new ThemeColorSlot();
			child.begin(uri, localName, qName, attributes);
		}
		else
		{
			child = getSpareChild();
			child.begin(uri, localName, qName, attributes);
		}

	}

	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.drawing.color.ThemeElements();
	}

	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
		// A null result from the child means there is nothing to attach, so no entry is written.
		ElementNode element = child.getResult();
		
		if(element != null)
		{
			result.putChild(localName, element);
		}

	}

	@Override
	public void handleText(char[] ch, int start, int length)
	{

	}

}
