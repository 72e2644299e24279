/*
 * Parses an r element into a StyledText node holding its text and its formatting. A t child is
 * parsed by TextElement and stored under t; an rPr child is parsed by RunProperties and stored
 * under rPr. Other children go to the spare handler, and handleEnd attaches nothing for them
 * because it only recognizes those two names.
 */
package com.quaviza.xlsx.parse.sharedstring;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class TextRun extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if(localName.equalsIgnoreCase("t"))
		{
			child = new TextElement();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("rPr"))
		{
			child = new RunProperties();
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
		result = new com.quaviza.text.rich.StyledText();
	}

	
	@Override
	public void handleEnd(String uri, String localName, String qName)
	{
		ElementNode element = child.getResult();
		
		if(element != null)
		{
			if(localName.equalsIgnoreCase("t"))
			{
				result.putChild("t", element);
			}
			else if(localName.equalsIgnoreCase("rPr"))
			{
				result.putChild("rPr", element);
			}
		}

	}


}
