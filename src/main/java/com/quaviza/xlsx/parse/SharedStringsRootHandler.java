/*
 * Waits for the sst root element and hands it, with everything inside it, to a SharedStringTable
 * handler. When sst closes, that handler's result becomes the parse result. Without an sst
 * element, or if the table yields null, getResult stays null.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.sharedstring.SharedStringTable;

import org.xml.sax.Attributes;

public class SharedStringsRootHandler extends BaseSaxHandler
{
	
	public SharedStringsRootHandler()
	{
		
	}
	
		
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("sst"))
		{
			this.child = new SharedStringTable();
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
