/*
 * Builds a SchemeColor from the element's val attribute, setting it only when present. Element
 * start, end and text handling are inherited from IndexedValueReader.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.chart.model.IndexedValueReader;

import org.xml.sax.Attributes;

public class SchemeColorParser extends IndexedValueReader {
	
	public SchemeColorParser(DocumentRenderer listener) {
		super(listener);
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		model = new SchemeColor();
		String str = attributes.getValue("val");
		if(str != null) {
			model.setAttribute("val", str);
		}
	}

}
