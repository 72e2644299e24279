/*
 * Parses a defRPr element into a RunDefaultsData node named defRPr. initElement copies up to five
 * plain attributes, and onElementStart sends each fill element to the matching fill parser and any
 * other child element to getNextHandler(). onElementEnd then stores the resulting model under the
 * ending element's local name.
 */
package com.SyneDor.docx2html.parse.properties;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.chart.model.NoFillParser;
import com.SyneDor.docx2html.chart.model.PatternFillParser;
import com.SyneDor.docx2html.chart.model.SolidFillParser;
import com.SyneDor.docx2html.chart.model.GradientFillReader;
import com.SyneDor.docx2html.chart.model.EmptyReader;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.properties.RunDefaultsData;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.drawing.BlipFillParser;

import org.xml.sax.Attributes;

public class RunDefaultsParser extends ElementHandler
{

	public RunDefaultsParser(DocumentRenderer listener)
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
		if (localName.equalsIgnoreCase("noFill"))
		{
			// noFill, solidFill, gradFill, pattFill and the element matching Constants.blipFill
			// each get their own parser, and grpFill goes to EmptyReader.
			child = new NoFillParser(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("solidFill"))
		{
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
			child = new EmptyReader(listener);
			child.beginElement(uri, localName, name, attributes);
		}
		else
		{
			// Every other child element is still routed through a handler, so child is set for any
			// element that starts here.
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}


	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		model = new RunDefaultsData();
		// This fixed name is the key ParagraphPropsParser uses when storing the node, so it always
		// lands under defRPr.
		model.name = "defRPr";
		
		// These attributes are looked up by qualified name without a namespace, so only an
		// attribute written exactly as sz, b, i, u or strike is found; each is copied only when
		// present.
		String sz = attributes.getValue("sz");
		String b = attributes.getValue("b");
		String i = attributes.getValue("i");
		String u = attributes.getValue("u");
		String strike = attributes.getValue("strike");

		if (sz != null)
			model.setAttribute("sz", sz);
		
		if (b != null)
			model.setAttribute("b", b);
		
		if (i != null)
			model.setAttribute("i", i);
		
		if (u != null)
			model.setAttribute("u", u);
		
		if (strike != null)
			model.setAttribute("strike", strike);
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode child = this.child.getModel();
		if (child != null)
		{
			// Unlike ParagraphPropsParser, this parser keys by localName, so a solidFill result is
			// stored under solidFill.
			this.model.putChild(localName, child);
		}

	}


}
