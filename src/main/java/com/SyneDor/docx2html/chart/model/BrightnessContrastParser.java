/*
 * Builds a BrightnessContrast node from an element's contrast and bright attributes;
 * onElementStart does nothing, so nested elements add nothing to the node.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class BrightnessContrastParser extends ElementHandler
{

	public BrightnessContrastParser(DocumentRenderer listener)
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
		model = new BrightnessContrast();
		String contrast = attributes.getValue("contrast");
		String bright = attributes.getValue("bright");
		// Each attribute is copied only when present, so a missing one is left unset rather than
		// stored as null.
		if (contrast != null)
			model.setAttribute("contrast", contrast);
		if (bright != null)
			model.setAttribute("bright", bright);
	}
}
