/*
 * Turns one DrawingML colour choice into a ColorValue node. initElement creates the node first.
 * onElementStart then picks a child parser by the nested element's local name. onElementEnd stores
 * that parser's model on the node. Because model is only assigned in initElement, the start of the
 * colour element itself must reach initElement before any nested element ends.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Parser of color specification in drawingML
 *
 */
public class ColorParser extends ElementHandler
{

	/**
	 * Constructor
	 * 
	 * @param reader
	 *            Parent reader
	 */
	public ColorParser(DocumentRenderer reader)
	{
		super(reader);
	}

	/**
	 * Each branch replaces child with a new parser and forwards the start event to it, so
	 * onElementEnd always reads the most recently started nested element.
	 */
	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("scrgbClr"))
		{
			child = new RgbColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("srgbClr"))
		{
			child = new PresetColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("hslClr"))
		{
			// hslClr here yields an HslColor node through HslColorParser.
			child = new HslColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("sysClr"))
		{
			child = new SysColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("schemeClr"))
		{
			child = new SchemeColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("prstClr"))
		{
			child = new PresetColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else
		{
			// Unrecognised elements are kept only if the generic handler yields a model.
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		// A fresh node per colour element keeps values from one colour out of the next.
		model = new ColorValue();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// Stored under the colour element's name, for example "srgbClr".
		XmlNode node = (XmlNode) child.getModel();
		if (node != null)
		{
			// Two nested elements with the same local name share one key.
			model.putChild(localName, node);
		}
	}

	/**
	 * Character data between colour elements is ignored; only nested elements contribute.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}

}
