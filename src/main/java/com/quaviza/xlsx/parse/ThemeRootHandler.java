/*
 * Waits for the theme root element and hands it, with everything inside it, to a ThemeElements
 * handler. When theme closes, that handler's result becomes the parse result. Without that
 * element, or if the handler yields null, getResult stays null.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.color.ThemeElements;

import org.xml.sax.Attributes;

public class ThemeRootHandler extends BaseSaxHandler
{
	
	public ThemeRootHandler()
	{
		
	}
	
		
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("theme"))
		{
			this.child = new ThemeElements();
			this.child.begin(uri, localName, qName, attributes);
		}
	}
	
	
	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
		ElementNode spareResult = this.child.getResult();
		if (spareResult != null)
		{
			// hook it up
			this.result = spareResult;
		}
	}
	
}
