/*
 * Builds a drawing ColorScheme node from the named color slots of a scheme: dk1, lt1, dk2, lt2,
 * accent1 to accent6, hlink and folHlink. Each of these twelve names is parsed by a fresh
 * ColorChoice, which yields the slot's color; any other name goes to the spare handler. Finished
 * results are attached with addChild, which, unlike putChild in sibling handlers, is not given the
 * slot's local name.
 */
package com.quaviza.xlsx.parse.color;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class ThemeColorSlot extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		// All twelve branches create the same handler type and differ only in which name they
		// accept, so supporting another slot means adding another name here.
		if(localName.equalsIgnoreCase("dk1"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("lt1"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("dk2"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("lt2"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("accent1"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("accent2"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("accent3"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("accent4"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("accent5"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("accent6"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("hlink"))
		{
			child = new ColorChoice();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("folHlink"))
		{
			child = new ColorChoice();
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
		result = new com.quaviza.drawing.color.ColorScheme();
	}

	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
		// A null result is skipped, so only children that produced a node reach the scheme.
		ElementNode element = child.getResult();
		
		if(element != null)
		{
			result.addChild(element);
		}
	}

	@Override
	public void handleText(char[] ch, int start, int length)
	{
	}

}
