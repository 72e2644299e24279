/*
 * Parses a theme's elements container into a ThemeElements node. clrScheme goes to a
 * ColorSchemeParser, fmtScheme to a FormatSchemeParser, and any other child to getNextHandler.
 * When each child ends, its model is stored under the child's local name, so the color scheme and
 * format scheme are keyed clrScheme and fmtScheme.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Parser of theme element
 * 
 */
public class ThemeElementsParser extends ElementHandler
{

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            Parent reader
	 */
	public ThemeElementsParser(DocumentRenderer reader)
	{
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("clrScheme"))
		{
			child = new ColorSchemeParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("fmtScheme"))
		{
			child = new FormatSchemeParser(listener);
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
		model = new ThemeElements();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// Reads the model of the handler set in the last onElementStart; a null model adds
		// nothing.
		com.SyneDor.docx2html.model.XmlNode dmlNode = child.getModel();

		if (dmlNode != null)
		{
			model.putChild(localName, (com.SyneDor.docx2html.model.XmlNode) dmlNode);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
	}
}
