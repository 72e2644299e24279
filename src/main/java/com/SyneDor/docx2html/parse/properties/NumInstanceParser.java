/*
 * Reads one numbering instance into a NumInstanceData node. initElement stores the element's numId
 * attribute, and an abstractNumId child element contributes its val as a child node keyed
 * abstractNumId, the same name AbstractNumParser uses for a definition's id.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.NumInstanceData;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class NumInstanceParser extends ElementHandler
{

	public NumInstanceParser(DocumentRenderer listener)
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
		if (localName.equalsIgnoreCase("abstractNumId"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			// Without val, no abstractNumId child is attached at all.
			if (val != null)
			{
				child.value = val;
				model.putChild("abstractNumId", child);
			}
		}
	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new NumInstanceData();
		
		String numId = attributes.getValue(Constants.getNamespace(0), "numId");

		// Copy id attributes
		model.setAttribute("numId", numId);
	}

	/**
	 * No branch in this class assigns child, so no sub-parser model is left to collect when an
	 * element ends.
	 */
	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
	}


}
