/*
 * Builds a GradientAngle node from an element's ang and scaled attributes. The start, end and text
 * callbacks are empty, so nested content is skipped and the node holds only those two attributes.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class GradientAngleParser extends ElementHandler
{

	public GradientAngleParser(DocumentRenderer listener)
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
		model = new GradientAngle();
		String angle = attributes.getValue("ang");
		String scaled = attributes.getValue("scaled");
		// Absent attributes stay unset; scaled has no getter on GradientAngle, so it can only be
		// read through getAttribute.
		if (angle != null)
			model.setAttribute("ang", angle);
		if (scaled != null)
			model.setAttribute("scaled", scaled);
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
