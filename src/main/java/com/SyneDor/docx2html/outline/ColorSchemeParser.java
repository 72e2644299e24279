/*
 * Reads a theme color scheme into a ColorSchemeModel. Each of the fourteen slot elements (dk1,
 * lt1, dk2, lt2, accent1 to accent6, hlink, folHlink, tx1, bg1) gets a new ColorParser, and any
 * other element goes to getNextHandler. When a child ends, its parsed model is recorded in the
 * model under the element's local name, the key ColorSchemeModel.getEntry looks up.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Parser of color specification for theme
 * 
 */
public class ColorSchemeParser extends ElementHandler
{

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            Parent reader
	 */
	public ColorSchemeParser(DocumentRenderer reader)
	{
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		// All fourteen slots take the same path, and a new parser for each slot keeps every
		// color's model distinct. Names match case-insensitively.
		if (localName.equalsIgnoreCase("dk1"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("lt1"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("dk2"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("lt2"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("accent1"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("accent2"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("accent3"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("accent4"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("accent5"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("accent6"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("hlink"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("folHlink"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("tx1"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("bg1"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else
		{
			// Unrecognized children still get a handler so the parse continues, and onElementEnd
			// stores their model too if one is produced.
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new ColorSchemeModel();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// child is the parser assigned for this element in the last onElementStart.
		XmlNode node = (XmlNode) child.getModel();

		if (node != null)
		{
			// The node is registered twice: addChild adds it as a child, and putChild files it
			// under the slot name that getEntry looks up.
			model.addChild(node);
			model.putChild(localName, node);
		}
	}

	@Override
	public void onText(char[] ch, int start, int length)
	{
	}
}
