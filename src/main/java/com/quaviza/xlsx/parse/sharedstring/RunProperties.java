/*
 * Collects a run's formatting children into a RunProperties node. A color element is parsed by the
 * styles ColorHandler and attached under color when it ends; every other element is recorded
 * directly in handleStart, keyed by its local name.
 */
package com.quaviza.xlsx.parse.sharedstring;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class RunProperties extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String qName, Attributes attributes)
	{
		if(localName.equalsIgnoreCase("color"))
		{
			child = new com.quaviza.reader.styles.ColorHandler();
			child.begin(uri, localName, qName, attributes);
		}
		else
		{
			//we're going to treat everything but color as an element...
			ElementNode element = new ElementNode();
			// For example, a sz element with val 11 becomes a child sz whose value is the string
			// 11; without val the value is not assigned.
			String value = attributes.getValue("val");
			
			if(value != null)
			{	
				element.value = value;
			}
			
			result.putChild(localName, element);
		}

	}

	@Override
	public void openResult(String uri, String localName,
			String qName, Attributes attributes)
	{
		result = new com.quaviza.text.rich.RunProperties();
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
