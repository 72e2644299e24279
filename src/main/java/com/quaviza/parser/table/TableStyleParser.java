/*
 * Builds a TableProperties node from a table-properties element. openNode copies the right-to-left
 * flag and the six first/last/banded row and column flags as raw strings. openChild routes a
 * nested tableStyle to TableStyleHandler, tableStyleId to TextValueHandler, the six fill kinds to
 * their fill handlers, and anything else to the fallback handler. closeChild stores each non-null
 * child result under its local name. openNode has to run before any child closes, because
 * closeChild writes into the result it creates.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableProperties;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.BlipFillHandler;
import com.quaviza.drawing.fill.GradientFillHandler;
import com.quaviza.drawing.fill.GroupFillHandler;
import com.quaviza.drawing.fill.NoFillHandler;
import com.quaviza.drawing.fill.PatternFillHandler;
import com.quaviza.drawing.fill.SolidFillHandler;

import org.xml.sax.Attributes;

public class TableStyleParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		if (localName.equalsIgnoreCase("tableStyle")) {
			this.childHandler = new TableStyleHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("tableStyleId")) {
			// tableStyleId gets TextValueHandler rather than one of the structural handlers.
			// Whatever node that handler returns is stored under the key "tableStyleId".
			this.childHandler = new TextValueHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("noFill")) {
			this.childHandler = new NoFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("solidFill")) {
			this.childHandler = new SolidFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("gradFill")) {
			this.childHandler = new GradientFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("blipFill")) {
			this.childHandler = new BlipFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("pattFill")) {
			this.childHandler = new PatternFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("grpFill")) {
			this.childHandler = new GroupFillHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}else{
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new TableProperties();

		// Each flag is copied only when present. A value such as firstRow="1" is kept as the
		// string "1" and not interpreted, so consumers must parse it themselves.
		final String trl = attrs.getValue("rtl");
		
		if (trl != null) {
			this.result.putAttribute("rtl", trl);
		}

		final String firstRow = attrs.getValue("firstRow");
		if (firstRow != null) {
			this.result.putAttribute("firstRow", firstRow);
		}

		final String firstCol = attrs.getValue("firstCol");
		if (firstCol != null) {
			this.result.putAttribute("firstCol", firstCol);
		}

		final String lastRow = attrs.getValue("lastRow");
		if (lastRow != null) {
			this.result.putAttribute("lastRow", lastRow);
		}

		final String lastCol = attrs.getValue("lastCol");
		if (lastCol != null) {
			this.result.putAttribute("lastCol", lastCol);
		}

		final String bandRow = attrs.getValue("bandRow");
		if (bandRow != null) {
			this.result.putAttribute("bandRow", bandRow);
		}

		final String bandCol = attrs.getValue("bandCol");
		if (bandCol != null) {
			this.result.putAttribute("bandCol", bandCol);
		}

	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		// Results are keyed by local name, so a tableStyle child and a tableStyleId child end up
		// as separate entries on the result.
		final XmlNode node = this.childHandler.getResult();

		if(node != null){
			this.result.putChild(localName, node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
		
	}

}
