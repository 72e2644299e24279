/*
 * Parses one shared-string item into a rich TextRun node. A plain t child becomes a Text node
 * stored under t, while each r child is parsed by the TextRun handler. Results of other children
 * are not attached, because handleEnd recognizes only t and r.
 */
package com.quaviza.xlsx.parse.sharedstring;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class RichTextItem extends ElementHandler
{

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if(localName.equalsIgnoreCase("t"))
		{
			child = new TextElement();
			child.begin(uri, localName, qName, attributes);
		}
		else if(localName.equalsIgnoreCase("r"))
		{
			child = new TextRun();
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
		result = new com.quaviza.text.rich.TextRun();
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
			else if(localName.equalsIgnoreCase("r"))
			{
				// all runs are collected under a single "r" node
				ElementNode runs = result.getChild("r");
				
				// The container is created for the first run only; with two r elements, the second
				// finds it and is added beside the first.
				if(runs == null)
				{
					runs = new ElementNode();
					result.putChild("r", runs);
				}
				
				runs.addChild(element);
			}
		}

	}
	

}
