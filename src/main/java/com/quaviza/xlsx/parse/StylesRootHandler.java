/*
 * Waits for the styleSheet root element and hands it, with everything inside it, to a
 * StylesHandler. When styleSheet closes, that handler's result becomes the parse result. Without
 * that element, or if the handler yields null, getResult stays null.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;
import com.quaviza.reader.styles.StylesHandler;

import org.xml.sax.Attributes;

public class StylesRootHandler extends BaseSaxHandler
{
	
	public StylesRootHandler()
	{
		
	}
	
		
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("styleSheet"))
		{
			this.child = new StylesHandler();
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
