/*
 * Scans the package's root relationships for the officeDocument relationship type and stores its
 * Target in a PartName result. Other relationships are ignored.
 */
package com.quaviza.xlsx.parse;

import com.quaviza.opc.PartName;

import org.xml.sax.Attributes;

public class RootRelationshipsHandler extends BaseSaxHandler
{
	public RootRelationshipsHandler()
	{
		
	}
	
	@Override
	public void initResult() 
	{
		this.result = new PartName();

	}
	
	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if (localName.equalsIgnoreCase("Relationship"))
		{
			String type = attributes.getValue("Type");
			if (type.equalsIgnoreCase("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument"))
			{
				// Overwritten on each match, so if several relationships have this type, the last
				// one in document order wins.
				this.result.value = attributes.getValue("Target");
			}
		}
	}
	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
		
	}
	
	@Override
	public void handleText(char[] ch, int start, int length)
	{
		
	}
	
	@Override
	public void finishResult()
	{
		
	}
}
