/*
 * Builds an RgbColor from the element's r, g and b attributes, copying each one only when present.
 * A partial element therefore yields a model with only those keys, and the rest of the parsing
 * comes from IndexedValueReader.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.chart.model.IndexedValueReader;

import org.xml.sax.Attributes;

public class RgbColorParser extends IndexedValueReader {
	
	public RgbColorParser(DocumentRenderer listener) {
		super(listener);
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		model = new RgbColor();
		String str = attributes.getValue("r");
		if(str != null) {
			model.setAttribute("r",str);
		}
		str = attributes.getValue("g");
		if(str != null) {
			model.setAttribute("g", str);
		}
		str = attributes.getValue("b");
		if(str != null) {
			model.setAttribute("b", str);
		}
	}

}
