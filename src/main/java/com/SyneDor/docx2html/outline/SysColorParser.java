/*
 * Builds a SysColor from the val and lastClr attributes, each copied as the raw string only when
 * present. Other handling is inherited from IndexedValueReader.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.chart.model.IndexedValueReader;

import org.xml.sax.Attributes;

public class SysColorParser extends IndexedValueReader{
	
	public SysColorParser(DocumentRenderer listener) {
		super(listener);
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		model = new SysColor();
		String str = attributes.getValue("val");
		if(str != null) {
			model.setAttribute("val", str);
		}
		str = attributes.getValue("lastClr");
		if(str != null) {
			model.setAttribute("lastClr", str);
		}
	}

}
