/*
 * Produces an empty NoFill node for the element and ignores its attributes, children and text, so
 * the result carries nothing beyond its type.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class NoFillParser extends ElementHandler
{

	public NoFillParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes)
	{
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes)
	{
		// The model is created on init, so a parent that reads getModel when the element ends
		// finds a node to store.
		model = new NoFill();
	}

	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
	}

	@Override
	public void onText(char[] chars, int start, int length)
	{

	}

}
