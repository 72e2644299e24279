/*
 * Reads a positioning element into a flat XmlNode. relativeFrom is copied as an attribute. The
 * text of posOffset, align, pctPosVOffset and pctPosHOffset children is parsed by ValueTextHandler
 * and then stored as attributes too, so the shown code gives the model attributes but no children.
 */
package com.SyneDor.docx2html.drawing;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ValueTextHandler;

import org.xml.sax.Attributes;

public class PropertyParser extends ElementHandler{

	public PropertyParser(DocumentRenderer listener) {
		super(listener);
	}
	
	@Override
	public void initElement(String uri, String localName, String name, Attributes attributes) {
		model = new XmlNode();
		String str = attributes.getValue(Constants.relativeFrom);
		if(str != null) {
			model.setAttribute(Constants.relativeFrom, str);
		}
	}
	
	@Override
	public void onElementStart(String uri, String localName, String name, Attributes attributes) {
		 // Names are matched case-sensitively here, unlike the equalsIgnoreCase checks in the
		 // other drawing parsers.
		 if(localName.equals(Constants.posOffset)) {
			 child = new ValueTextHandler(listener);
			 child.beginElement(uri,localName,name,attributes);
		 }
		 else if(localName.equals(Constants.align)) {
			 child = new ValueTextHandler(listener);
			 child.beginElement(uri,localName,name,attributes);
		 }
		 else if(localName.equals(Constants.pctPosVOffset) ||localName.equals(Constants.pctPosHOffset) )
		 {
			 child = new ValueTextHandler(listener);
			 child.beginElement(uri,localName,name,attributes);
		 }
	}
	
	@Override
	public void onElementEnd(String uri, String localName, String name)
	{
		XmlNode node = child.getModel();
		if(node != null) {
			
			// The child model's name becomes the attribute key and its value the attribute value,
			// flattening each child into the parent.
			model.setAttribute(node.name, node.value);
	}
}

	@Override
	public void onText(char[] str, int start, int end) {}
}
