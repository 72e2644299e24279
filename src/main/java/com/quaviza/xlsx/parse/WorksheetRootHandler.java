/*
 * Waits for the worksheet root element and hands it, with everything inside it, to a
 * WorksheetHandler built with this sheet's index. When worksheet closes, that handler's result
 * becomes the parse result. Without that element, or if the handler yields null, getResult stays
 * null.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.ElementNode;
import com.quaviza.reader.sheet.WorksheetHandler;

import org.xml.sax.Attributes;

public class WorksheetRootHandler extends BaseSaxHandler
{
	/**
	 * Passed unchanged to the WorksheetHandler created for the worksheet element.
	 */
	public int sheetIndex;
	public WorksheetRootHandler(int sheetIndex)
	{
		this.sheetIndex = sheetIndex;
	}
	
		
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("worksheet"))
		{
			this.child = new WorksheetHandler(this.sheetIndex);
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
