/*
 * Builds a LineStyleList by appending one model per child element in document order. ln elements
 * are parsed into LineProperties by LinePropsParser, and other elements by getNextHandler. A
 * model's position in the list is the index that getLineStyle later reads.
 */
package com.SyneDor.docx2html.outline;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.chart.model.IndexedValueReader;

import org.xml.sax.Attributes;

public class LineStyleListParser extends IndexedValueReader{
	
	public LineStyleListParser(DocumentRenderer listener) {
		super(listener);
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		model = new LineStyleList();
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes) {
		if(localName.equalsIgnoreCase("ln")) {
			child = new LinePropsParser(listener);
			child.beginElement(uri, localName, name, attributes);
		} else {
			child = getNextHandler();
			child.beginElement(uri, localName, name, attributes);
		}
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name) {
		// Null models are skipped, so indices count only children that produced a model.
		XmlNode node = child.getModel();
		if(node != null) {
			model.addChild(node);
		}
		
	}
	

	@Override
	public void onText(char[] str, int start, int end) {
	}

}
