/*
 * Builds a MarginModel from a margin element, such as the tblCellMar that TablePropertiesHandler
 * passes here. Each top, left, bottom or right child becomes an XmlNode holding its w and type
 * attributes, and any other child goes to getNextHandler.
 */
package com.SyneDor.docx2html.parser.table;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.model.table.MarginModel;
import com.SyneDor.docx2html.parser.ElementHandler;

import org.xml.sax.Attributes;

public class MarginHandler extends ElementHandler {

	public MarginHandler(DocumentRenderer renderer) {
		super(renderer);
	}

	@Override
	public void onElementStart(String uri, String localName, String name,
			Attributes attrs) {

		if (localName.equalsIgnoreCase("top")
				|| localName.equalsIgnoreCase("left")
				|| localName.equalsIgnoreCase("bottom")
				|| localName.equalsIgnoreCase("right")) {
			XmlNode child = new XmlNode();

			// An absent attribute comes back null and is left off the node.
			String w = attrs.getValue(Constants.getNamespace(0), "w");
			String type = attrs.getValue(Constants.getNamespace(0), "type");
			if (w != null)
				child.setAttribute("w", w);

			if (type != null) {
				child.setAttribute("type", type);
			}

			// The key is localName as written while the match ignores case, so a Top element is
			// stored under Top, not under top.
			model.putChild(localName, child);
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
		this.model = new MarginModel();
	}
}
