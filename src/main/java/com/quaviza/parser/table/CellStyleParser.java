/*
 * Builds a TableCellStyle node from a cell-style element. Its fill, fillRef and tcBdr children are
 * delegated to FillChoiceHandler, ColorRefHandler and CellBordersParser respectively. Each child's
 * result is stored under its local name once the child closes, and openNode must have created the
 * result before that happens.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableCellStyle;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ColorRefHandler;
import com.quaviza.drawing.fill.FillChoiceHandler;

import org.xml.sax.Attributes;

public class CellStyleParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		
		// fillRef goes to ColorRefHandler, the same handler TextRunPropertiesParser uses for
		// fontRef. tcBdr nests a CellBordersParser, so border lines are parsed two handler levels
		// below this one.
		if (localName.equalsIgnoreCase("fill")) {
			this.childHandler = new FillChoiceHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("fillRef")) {
			this.childHandler = new ColorRefHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("tcBdr")) {
			this.childHandler = new CellBordersParser();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else {
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new TableCellStyle();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		final XmlNode node = this.childHandler.getResult();
		if (node != null) {
			this.result.putChild(localName, node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
		
	}

}
