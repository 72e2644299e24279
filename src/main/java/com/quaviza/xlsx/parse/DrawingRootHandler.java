/*
 * Waits for the wsDr root element and hands it, with everything inside it, to an AnchorParser.
 * When wsDr closes, that parser's result becomes this handler's result.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;
import com.quaviza.drawing2.AnchorParser;

import org.xml.sax.Attributes;

public class DrawingRootHandler extends BaseSaxHandler
{	
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("wsDr"))
		{
			this.child = new AnchorParser();
			this.child.begin(uri, localName, qName, attributes);
		}
	}
	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
		// child is never null here, because handleEnd is only called while a child is active. If
		// no wsDr element appears, or the parser yields null, result stays null.
		ElementNode spareResult = this.child.getResult();
		if (spareResult != null)
		{
			// hook it up
			this.result = spareResult;
		}
	}
}
