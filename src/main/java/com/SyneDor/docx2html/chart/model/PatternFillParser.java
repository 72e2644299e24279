/*
 * Builds a PatternFill from a pattern fill element. initElement stores the prst attribute, and
 * onElementStart sends fgClr and bgClr to new ColorParser instances and any other element to
 * getNextHandler. onElementEnd files each resulting model under its local name, which is the key
 * PatternFill's getters look up.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.outline.ColorParser;

import org.xml.sax.Attributes;

public class PatternFillParser extends ElementHandler
{

	public PatternFillParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("fgClr"))
		{
			child = new ColorParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else
		{
			// bgClr also gets its own new ColorParser, so the foreground and background models
			// stay separate objects.
			if (localName.equalsIgnoreCase("bgClr"))
			{
				child = new ColorParser(listener);
				child.beginElement(uri, localName, name, attributes);
			}
			else
			{
				child = getNextHandler();
				child.beginElement(uri, localName, name, attributes);
			}
		}
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new PatternFill();
		String prst = attributes.getValue("prst");
		if (prst != null)
		{
			model.setAttribute("prst", prst);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		// child is the handler assigned for this element in onElementStart.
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
