/*
 * Parses a shared-string table into a TextContainer: each si child is handed to RichTextItem, and
 * its non-null result is added with addChild, so items are not keyed by name. The count and
 * uniqueCount attributes are copied as strings when present, and other children use the spare
 * handler.
 */
package com.quaviza.xlsx.parse.sharedstring;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class SharedStringTable extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if(localName.equalsIgnoreCase("si"))
		{
			child = new RichTextItem();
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
		result = new com.quaviza.text.rich.TextContainer();
		// Both counts are kept unparsed and are not checked against the number of si items
		// actually read.
		String count = attributes.getValue("count");
		String uniqueCount = attributes.getValue("uniqueCount");
		
		if(count != null)
		{
			result.putAttribute("count", count);
		}
		if(uniqueCount != null)
		{
			result.putAttribute("uniqueCount", uniqueCount);
		}
	}

	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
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
