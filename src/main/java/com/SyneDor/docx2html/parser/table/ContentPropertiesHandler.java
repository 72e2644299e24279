/*
 * Collects the tcPr and rPr children of one element into a ConditionalStyle that is tagged with
 * the element's type attribute. tcPr goes through CellPropertiesHandler and rPr through
 * RunPropertiesParser. Any other child element starts no handler here.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.ConditionalStyle;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parse.properties.RunPropertiesParser;

import org.xml.sax.Attributes;

/**
 * Builds a ConditionalStyle that holds cell properties and run properties, each stored under
 * its model's name.
 */
public class ContentPropertiesHandler extends ElementHandler {

	public ContentPropertiesHandler(DocumentRenderer renderer) {
		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		if (localName.equalsIgnoreCase("tcPr")) {
			child = new CellPropertiesHandler(listener);
			// The cell properties parsed here are the same CellPropertiesModel that table cells
			// use, including its level.
			child.beginElement(uri, localName, name, attrs);
		} else if (localName.equalsIgnoreCase("rPr")) {
			child = new RunPropertiesParser(listener);
			child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			String key = childModel.name;
			model.putChild(key, childModel);
		}
	}

	@Override
	public void onText(char[] ch, int s, int l) {
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		this.model = new ConditionalStyle();
		// The type attribute is copied exactly as read. When it is absent, getValue returns null,
		// and that null is what setAttribute receives.
		String type = attributes.getValue(Constants.getNamespace(0),
				Constants.typeAttr);
		model.setAttribute(Constants.typeAttr, type);
	}
}
