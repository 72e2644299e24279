/*
 * Walks formula elements and registers each f element's eqn text with the listener as a field
 * name. The model itself is an empty XmlNode that gains no children or attributes.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class FormulaParser extends ElementHandler{

	public FormulaParser(DocumentRenderer listener) {
		super(listener);
	}
	

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		model = new XmlNode();
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attributes) {
		if(localName.equalsIgnoreCase("f")) {
			String xformulaName = attributes.getValue("eqn");
			if(xformulaName != null) {
				xformulaName = xformulaName.replace("#", "adj");
				listener.addFieldName(xformulaName);
			}
		} 
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
	}

}
