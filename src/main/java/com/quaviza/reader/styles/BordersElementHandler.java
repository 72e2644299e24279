/*
 * Builds a Borders node for one border element. openResult normalizes the diagonalUp, diagonalDown
 * and outline flags. handleStart hands each recognized side element (left, right, top, bottom,
 * vertical, horizontal, diagonal) to a fresh BorderSideHandler, so each side yields its own
 * BorderEdge. handleEnd then stores each non-null child result under the side's local name.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Borders;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class BordersElementHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		// Names are matched ignoring case, so "Left" is treated like "left". BorderSideHandler is
		// not told which side it is parsing, so the side name survives only as the key that
		// handleEnd uses.
		if (localName.equalsIgnoreCase("left")) {
			child = new BorderSideHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("right")) {
			child = new BorderSideHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("top")) {
			child = new BorderSideHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("bottom")) {
			child = new BorderSideHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("vertical")) {
			child = new BorderSideHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("horizontal")) {
			child = new BorderSideHandler();
			child.begin(uri, localName, name, attributes);
		}
		else if (localName.equalsIgnoreCase("diagonal")) {
			child = new BorderSideHandler();
			child.begin(uri, localName, name, attributes);
		}
		else {
			// Any other element goes to the spare handler, and its result is still stored under
			// its own name if it is non-null.
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void handleText(char[] buffer, int start, int length) {
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new Borders();
		// boolean attributes are normalized to "1" / "0"
		String value = null;
		// For example, diagonalUp="TRUE" or "1" becomes "1", while "false", "0" or an unexpected
		// value such as "yes" becomes "0". An absent attribute leaves no entry at all, so unset
		// can be told apart from "0".
		value = attributes.getValue("diagonalUp");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("diagonalUp", "1");
			} else {
				result.putAttribute("diagonalUp", "0");
			}
		}
		value = attributes.getValue("diagonalDown");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("diagonalDown", "1");
			} else {
				result.putAttribute("diagonalDown", "0");
			}
		}
		value = attributes.getValue("outline");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("outline", "1");
			} else {
				result.putAttribute("outline", "0");
			}
		}
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		// The child's result is keyed by localName, which is how the seven sides stay
		// distinguishable after parsing.
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
