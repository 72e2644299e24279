/*
 * Builds a TableCell node for one table cell. openNode records the span and merge attributes.
 * openChild delegates text bodies to TextBodyHandler and cell properties to CellPropertiesParser.
 * closeChild files the properties under a fixed key and passes every other child result to
 * addChild.
 */
package com.quaviza.parser.table;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.table.TableCell;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.TextBodyHandler;

import org.xml.sax.Attributes;

public class TableCellParser extends ElementHandler {

	@Override
	public void openChild(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		if (localName.equalsIgnoreCase("txBody")) {
			this.childHandler = new TextBodyHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else if (localName.equalsIgnoreCase("tcPr")) {
			this.childHandler = new CellPropertiesParser();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		} else {
			this.childHandler = this.getFallbackHandler();
			this.childHandler.beginElement(uri, localName, qName, attrs);
		}
	}

	@Override
	public void openNode(final String uri, final String localName,
			final String qName, final Attributes attrs) {
		this.result = new TableCell();
		
		// All four attributes are copied as raw strings when present. No span or merge value is
		// checked or converted, so gridSpan="2" stays the string "2".
		final String rowSpan = attrs.getValue("rowSpan");
		final String gridSpan = attrs.getValue("gridSpan");
		final String hMerge = attrs.getValue("hMerge");
		final String vMerge = attrs.getValue("vMerge");
		
		if(rowSpan != null){
			this.result.putAttribute("rowSpan", rowSpan);
		}
		
		if(gridSpan != null){
			this.result.putAttribute("gridSpan", gridSpan);
		}
		
		if(hMerge != null){
			this.result.putAttribute("hMerge", hMerge);
		}
		
		if(vMerge != null){
			this.result.putAttribute("vMerge", vMerge);
		}
	}

	@Override
	public void closeChild(final String uri, final String localName,
			final String qName) {
		final XmlNode node = this.childHandler.getResult();
		if (node != null) {
			// The branch tests the produced node's own name rather than localName. A tcPr result
			// reaches the fixed "tcPr" key only when its node reports that name; a txBody or
			// fallback result goes through addChild instead.
			if (node.name.equalsIgnoreCase("tcPr")) {
				this.result.putChild("tcPr", node);
			} else {
				this.result.addChild(node);
			}
		}
	}
	
	
	@Override
	public void readText(char[] chars, int start, int length) {
		
	}
}
