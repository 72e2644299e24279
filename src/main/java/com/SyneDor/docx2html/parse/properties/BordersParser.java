/*
 * Collects the edge settings of a border group into a BordersData node. Each recognised edge
 * element is turned into a child node by AttributeHelper.borderAttributes as soon as it starts, so
 * no sub-parser is used and onElementEnd has nothing to gather.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.BordersData;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class BordersParser extends ElementHandler
{

	public BordersParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
	}


	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if ( localName.equalsIgnoreCase("top")||
			 localName.equalsIgnoreCase("left")||
			 localName.equalsIgnoreCase("bottom")||
			 localName.equalsIgnoreCase("right")||
			 localName.equalsIgnoreCase("between")||
			 localName.equalsIgnoreCase("bar")||
			 localName.equalsIgnoreCase("insideH")||
			 localName.equalsIgnoreCase("insideV")||
			 localName.equalsIgnoreCase("tl2br")||
			 localName.equalsIgnoreCase("tr2bl")
		   )
		{
			XmlNode child = AttributeHelper.borderAttributes(attributes);
			// The key is localName as written, not the spelling tested above: the match ignores
			// case, so an element named TOP is stored under TOP, and insideH under insideH.
			model.putChild(localName, child);
		}
	}


	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new BordersData();
	}


}
