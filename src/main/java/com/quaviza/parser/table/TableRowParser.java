/*
 * Builds a TableRow node for one table row, keeping its h attribute and turning each tc child into
 * a TableCell via TableCellParser. Cell results are passed to addChild as each cell closes, rather
 * than stored under a local-name key as the cell-level parsers do.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableRow;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TableRowParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		if (localName.equalsIgnoreCase("tc")) {
			this.childHandler = new TableCellParser();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else {
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new TableRow();
		// h is stored only when present and stays an unparsed string.
		final String h = attrs.getValue("h");
		if (h != null) {
			this.result.putAttribute("h", h);
		}
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		final XmlNode node = this.childHandler.getResult();
		if (node != null) {
			this.result.addChild(node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
		
	}

}
