/*
 * Parses a path gradient element into a PathGradient model that carries its path attribute. Each
 * nested element goes to a child handler chosen in onElementStart: fillToRect goes to a
 * MarginsReader, anything else to getNextHandler. When a nested element ends, onElementEnd takes
 * that handler's model and stores it under the element's local name.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.quaviza.drawing.model.fill.PathGradient;

import org.xml.sax.Attributes;

public class PathFillParser extends ElementHandler
{

	public PathFillParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		// The local name is matched case-insensitively, so fillToRect and FILLTORECT take the same
		// branch.
		if (localName.equalsIgnoreCase("fillToRect"))
		{
			child = new MarginsReader(listener);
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
		model = new PathGradient();
		String path = attributes.getValue("path");
		if (path != null)
			model.setAttribute("path", path);
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// This relies on child still being the handler set by the matching onElementStart; a
		// handler that yields no model adds nothing.
		XmlNode node = (XmlNode) child.getModel();
		if (node != null)
		{
			model.putChild(localName, node);
		}
	}

	@Override
	public void onText(char[] chars, int start, int length)
	{
	}
}
