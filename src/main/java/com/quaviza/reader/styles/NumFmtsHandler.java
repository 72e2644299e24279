/*
 * Builds a NumberFormats node from a list of numFmt elements. handleStart reads each numFmt
 * directly and registers it with addFormat as an id and format-code pair, without a child handler.
 * Other elements go to the spare handler and are attached by handleEnd under their names. The
 * count attribute is kept unchecked.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.NumberFormats;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class NumFmtsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("numFmt")) {
			String id = attributes.getValue("numFmtId");
			String code = attributes.getValue("formatCode");
			// A numFmt lacking either attribute is skipped silently; for example, one with
			// numFmtId="164" but no formatCode adds nothing. The cast relies on openResult having
			// already set result to a NumberFormats.
			if ((id != null)&&(code != null)) {
				((NumberFormats) result).addFormat(id, code);
			}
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
		result = new NumberFormats();
		String value = null;
		value = attributes.getValue("count");
		if (value != null) result.putAttribute("count", value);
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
