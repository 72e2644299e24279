/*
 * Parses a theme format scheme into a FormatScheme. fillStyleLst and bgFillStyleLst both go to a
 * FillStyleListParser, lnStyleLst goes to a LineStyleListParser, and other children go to
 * getNextHandler. Each child's model is stored under its local name, and those names are the keys
 * FormatScheme's list getters look up.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Parser of drawingML format scheme
 * 
 */
public class FormatSchemeParser extends ElementHandler
{
	/**
	 * Constructor
	 * 
	 * @param reader
	 *            Parent reader
	 */
	public FormatSchemeParser(DocumentRenderer reader)
	{
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("fillStyleLst"))
		{
			child = new FillStyleListParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("bgFillStyleLst"))
		{
			// Background fills use the same parser as regular fills; only the local name used as
			// the key at the element's end tells the two lists apart.
			child = new FillStyleListParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("lnStyleLst"))
		{
			child = new LineStyleListParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else
		{
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new FormatScheme();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode node = (XmlNode) child.getModel();
		if (node != null)
		{
			model.putChild(localName, node);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
	}

}
