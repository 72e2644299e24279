/*
 * Builds a ColorChoice node from whichever color element appears inside it, picking a handler by
 * the child's local name. Six color kinds are recognized; anything else goes to the spare handler
 * from getSpareChild. When a child ends, its result, if any, is stored under that child's local
 * name, so the node records both the kind and its attributes.
 */
package com.quaviza.xlsx.parse.color;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class ColorChoice extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		// Element names compare case-insensitively, so for example SRGBCLR selects the same
		// handler as srgbClr.
		if(localName.equalsIgnoreCase("scrgbClr"))
		{
			child = new ScrgbColor();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("srgbClr"))
		{
			child = new SrgbColor();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("hslClr"))
		{
			child = new HslColor();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("sysClr"))
		{
			child = new SysColor();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("schemeClr"))
		{
			child = new SchemeColor();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("prstClr"))
		{
			child = new PresetColor();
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
		result = new com.quaviza.drawing.color.ColorChoice();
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
