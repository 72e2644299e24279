/*
 * Builds a CellXfs node from a list of xf elements. Each xf goes to a new CellXfHandler, and
 * non-null results are added with addChild instead of being keyed, since all entries share the
 * name xf. Other children go to the spare handler, and the count attribute is copied unchecked.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.CellXfs;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class CellStyleXfsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("xf")) {
			child = new CellXfHandler();
			child.begin(uri, localName, name, attributes);
		}
		else {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void handleText(char[] buffer, int start, int length) {
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new CellXfs();
		String value = null;
		value = attributes.getValue("count");
		if (value != null) result.putAttribute("count", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.addChild(object);
		}
	}
}
