/*
 * Builds a drawing Theme node: a themeElements child is parsed by the ColorScheme handler, and
 * everything else goes to the spare handler. Each finished child with a non-null result is stored
 * in the Theme under its local name, so the themeElements result lands under themeElements.
 */
package com.quaviza.xlsx.parse.color;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class ThemeElements extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if(localName.equalsIgnoreCase("themeElements"))
		{
			child = new ColorScheme();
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
		result = new com.quaviza.drawing.color.Theme();
	}

	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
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
