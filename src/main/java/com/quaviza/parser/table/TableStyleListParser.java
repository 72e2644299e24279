/*
 * Builds a TableStyleList node. openNode keeps the def attribute, each tblStyle child is parsed by
 * TableStyleHandler, and every non-null child result is passed to addChild. Repeated tblStyle
 * entries are therefore not keyed by name.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableStyleList;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class TableStyleListParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		// Only tblStyle is recognised here. Other children go to the fallback handler, and their
		// non-null results are added to the list as well.
		if (localName.equalsIgnoreCase("tblStyle")) {
			this.childHandler = new TableStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else {
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new TableStyleList();

		final String def = attrs.getValue("def");
		if (def != null) {
			this.result.putAttribute("def", def);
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
