/*
 * Reads a paragraph's numbering reference into a NumPrData node. The ilvl and numId elements
 * contribute their val as child nodes, and the numberingChange and ins revision marks become child
 * nodes holding whichever of their attributes are present. Everything is built as each element
 * starts, so onElementEnd has no work.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.NumPrData;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class NumPrParser extends ElementHandler
{

	public NumPrParser(DocumentRenderer listener)
	{
		super(listener);
	}


	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		// Lookups use the namespace from Constants.getNamespace(0), so an attribute in another
		// namespace reads as null and is skipped.
		if (localName.equalsIgnoreCase("ilvl"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			// ilvl and numId are attached only when val is present.
			if (val != null)
			{
				child.value = val;
				model.putChild("ilvl", child);
			}
		}
		else if (localName.equalsIgnoreCase("numId"))
		{
			XmlNode child = new XmlNode();

			String val = attributes.getValue(Constants.getNamespace(0), "val");

			if (val != null)
			{
				child.value = val;
				model.putChild("numId", child);
			}
		}
		else if (localName.equalsIgnoreCase("numberingChange"))
		{
			XmlNode child = new XmlNode();

			String id =  attributes.getValue(Constants.getNamespace(0), "id");
			String author =  attributes.getValue(Constants.getNamespace(0), "author");
			String date =  attributes.getValue(Constants.getNamespace(0), "date");
			String original =  attributes.getValue(Constants.getNamespace(0), "original");

			// Each attribute is copied only when present, and the numberingChange node is attached
			// even if it carries none of them.
			if (id != null)
				child.setAttribute("id", id);
			
			if (author != null)
				child.setAttribute("author", author);
			
			if (date != null)
				child.setAttribute("date", date);
			
			if (original != null)
				child.setAttribute("original", original);
			
			model.putChild("numberingChange", child);
		}
		else if (localName.equalsIgnoreCase("ins"))
		{
			XmlNode child = new XmlNode();

			String id =  attributes.getValue(Constants.getNamespace(0), "id");
			String author =  attributes.getValue(Constants.getNamespace(0), "author");
			String date =  attributes.getValue(Constants.getNamespace(0), "date");
			
			// ins copies the same attributes as numberingChange except original, and it too is
			// attached whether or not any are present.
			if (id != null)
				child.setAttribute("id", id);
			
			if (author != null)
				child.setAttribute("author", author);
			
			if (date != null)
				child.setAttribute("date", date);
			
			model.putChild("ins", child);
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
		model = new NumPrData();
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String name)
	{
	}


}
