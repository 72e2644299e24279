/*
 * Builds a GridModel from a table grid element. Each gridCol child becomes an XmlNode named
 * gridCol that carries its w attribute, appended in document order, so the nth node stands for the
 * nth gridCol.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.GridModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class GridHandler extends ElementHandler {

	public GridHandler(DocumentRenderer renderer) {
		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		if (localName.equalsIgnoreCase("gridCol")) {
			XmlNode child = new XmlNode();
			child.name = "gridCol";

			// w is kept as a string when present. A gridCol without w is still appended, so the
			// columns after it keep their positions.
			String w = attrs.getValue(Constants.getNamespace(0), "w");
			if (w != null)
				child.setAttribute("w", w);

			model.addChild(child);
		} else {
			child = getNextHandler();
			child.beginElement(uri, localName, name, attrs);
		}
	}

	@Override
	public void onElementEnd(String uri, String localName, String name) {

		if (child.getModel() != null) {
		}
	}

	@Override
	public void onText(char[] ch, int s, int l) {
	}

	@Override
	public void initElement(String uri, String localName, String name,
			Attributes attributes) {
		this.model = new GridModel();
	}
}
