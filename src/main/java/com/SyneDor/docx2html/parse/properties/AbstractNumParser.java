/*
 * Builds an AbstractNumData node for one abstract numbering definition. initElement records the
 * element's abstractNumId, onElementStart hands each lvl element to a fresh NumLevelParser kept in
 * child, and onElementEnd reads that parser's model back and files it under its ilvl value.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.AbstractNumData;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class AbstractNumParser extends ElementHandler
{

	public AbstractNumParser(DocumentRenderer listener)
	{
		super(listener);
	}


	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("lvl"))
		{
			child = new NumLevelParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
	}
	
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new AbstractNumData();
		
		String abstractNumId = attributes.getValue(Constants.getNamespace(0), "abstractNumId");

		// Copy id attributes
		model.setAttribute("abstractNumId", abstractNumId);
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode child = this.child.getModel();
		if (child != null)
		{
			if (localName.equalsIgnoreCase("lvl"))
			{
				// The level is keyed by its ilvl string, so a level read from ilvl="2" is stored
				// as child "2"; a level whose ilvl reads back as null is not stored.
				String ilvl = child.getAttribute("ilvl");
				if (ilvl != null)
				{
					this.model.putChild(ilvl, child);
				}
			}
		}

	}


}
