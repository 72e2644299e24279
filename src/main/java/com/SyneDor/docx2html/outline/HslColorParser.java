/*
 * Builds an HslColor from an element's hue, sat and lum attributes; handling of nested elements is
 * inherited from IndexedValueReader.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.chart.model.IndexedValueReader;

import org.xml.sax.Attributes;

public class HslColorParser extends IndexedValueReader
{

	public HslColorParser(DocumentRenderer listener)
	{
		super(listener);
	}

	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes)
	{
		model = new HslColor();
		String hue = attributes.getValue("hue");
		// Only attributes present on the element are copied; missing ones stay unset rather than
		// stored as null.
		if (hue != null)
		{
			model.setAttribute("hue", hue);
		}
		String sat = attributes.getValue("sat");
		if (sat != null)
		{
			model.setAttribute("sat", sat);
		}
		String lum = attributes.getValue("lum");
		if (lum != null)
		{
			model.setAttribute("lum", lum);
		}
	}

}
