/*
 * Only initElement is overridden; every other step is inherited from IndexedValueReader.
 * initElement creates the node and copies the three colour attributes, each under its own name, so
 * a reader of the node looks up the same three keys.
 */
package com.SyneDor.docx2html.chart.model;

import com.SyneDor.DocumentRenderer;

import org.xml.sax.Attributes;

/**
 * Reads an HSL colour element into an HslColorNode. Only the hue, sat and lum attributes are kept,
 * as raw strings.
 */
public class HslColorReader extends IndexedValueReader
{

	public HslColorReader(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes)
	{
		// A fresh node for each element, so attributes never carry over between elements.
		model = new HslColorNode();
		// Values are not parsed or range-checked here, so an out-of-range hue is stored exactly as
		// given.
		String hue = attributes.getValue("hue");
		String sat = attributes.getValue("sat");
		String lum = attributes.getValue("lum");
		// An attribute that is absent is left unset rather than stored as an empty value.
		if (hue != null)
		{
			model.setAttribute("hue", hue);
		}
		if (sat != null)
		{
			model.setAttribute("sat", sat);
		}
		if (lum != null)
		{
			model.setAttribute("lum", lum);
		}
	}
}
