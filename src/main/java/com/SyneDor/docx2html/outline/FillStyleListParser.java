/*
 * Builds a theme's fill style list as a FillStyleList node. initElement creates the list.
 * onElementStart routes each fill child by its local name, matched case-insensitively, to a
 * dedicated fill parser, or otherwise to the generic next handler. onElementEnd appends the
 * finished child's model without a name. Entries can therefore be reached only by their position
 * in document order, not by element name.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.drawing.BlipFillParser;
import com.SyneDor.docx2html.chart.model.EmptyReader;
import com.SyneDor.docx2html.chart.model.GradientFillReader;
import com.SyneDor.docx2html.chart.model.NoFillParser;
import com.SyneDor.docx2html.chart.model.PatternFillParser;
import com.SyneDor.docx2html.chart.model.SolidFillParser;

import org.xml.sax.Attributes;

/**
 * DrawingML parser for fill style list in DrawingML theme
 * 
 */
public class FillStyleListParser extends ElementHandler
{

	/**
	 * Constructor with parent reader
	 * 
	 * @param reader
	 *            Parent reader
	 */

	public FillStyleListParser(DocumentRenderer reader)
	{
		super(reader);
	}

	/**
	 * Every match builds a new parser, so two fills of the same kind never share a parser or its
	 * state.
	 */
	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
		if (localName.equalsIgnoreCase("noFill"))
		{
			child = new NoFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("solidFill"))
		{
			// The one-argument constructor leaves indexed mode off, so the solid fill's colour
			// child is keyed by its element name rather than by arrival order.
			child = new SolidFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("gradFill"))
		{
			child = new GradientFillReader(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase(Constants.blipFill))
		{
			child = new BlipFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("pattFill"))
		{
			child = new PatternFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("grpFill"))
		{
			// grpFill is read by EmptyReader.
			child = new EmptyReader(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else
		{
			// Other children go to the generic handler.
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		// onElementEnd appends to this list, so it has to exist before the first child element
		// ends.
		model = new FillStyleList();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{

		// Only children that yield a model take a slot. For example, noFill, solidFill, gradFill
		// give slots 0, 1 and 2.
		XmlNode node = (XmlNode) child.getModel();

		if (node != null)
		{
			// A child whose parser yields no model is skipped, and every later fill then sits one
			// position earlier.
			model.addChild(node);
		}
	}

	/**
	 * Text inside the list element is dropped; only child fill elements become entries.
	 */
	@Override
	public void onText(char[] ch, int start, int length)
	{
	}
}
