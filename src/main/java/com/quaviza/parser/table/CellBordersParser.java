/*
 * Builds a TableBorders node from a table-cell borders element during SAX parsing. openNode
 * creates the result first. openChild routes each of the eight edge and diagonal children to a new
 * LineStyleHandler and any other child to the fallback handler. closeChild then stores whatever
 * node that handler produced under the child's local name. Because closeChild writes into the
 * result, openNode must run before any child closes.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableBorders;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class CellBordersParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		// Names are matched with equalsIgnoreCase, so "LEFT" or "insideh" are routed the same way
		// as "left" and "insideH". Each branch builds a new handler, so no line state carries over
		// from one edge to the next.
		if (localName.equalsIgnoreCase("left")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("right")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("top")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("bottom")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("insideH")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("insideV")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("tl2br")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("tr2bl")) {
			this.childHandler = new LineStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else {
			// Unrecognised children still get a handler, so their nested events are consumed. Its
			// result, if non-null, is kept like any other.
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
			}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new TableBorders();
	}

	@Override
	public void closeChild(final String uri, final String localName,
			final String qName) {
		// Reads the handler most recently set by openChild. A null result is dropped rather than
		// stored.
		final XmlNode node = this.childHandler.getResult();

		if (node != null) {
			this.result.putChild(localName, node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {

	}
}
