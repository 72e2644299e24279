/*
 * Builds one CellXf node from an xf element. openResult copies the five index attributes
 * (numFmtId, fontId, fillId, borderId, xfId) as text and normalizes eight boolean flags to "1" or
 * "0". handleStart reads the alignment and protection children directly into Alignment and
 * CellProtection nodes without a child handler. Any other child element goes to the spare handler
 * and is attached by handleEnd under its local name. handleStart writes into result, so openResult
 * has to run first.
 */
package com.quaviza.reader.styles;

import com.quaviza.opc.ElementNode;
import com.quaviza.spreadsheet.style.Alignment;
import com.quaviza.spreadsheet.style.CellProtection;
import com.quaviza.spreadsheet.style.CellXf;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class CellXfHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		// Alignment is built and attached on the spot from its attributes alone, so child is not
		// reassigned for this element.
		if (localName.equalsIgnoreCase("alignment")) {
			Alignment object = new Alignment();
			String value = null;
			// The six layout values are copied verbatim. Numeric ones such as textRotation or
			// indent stay strings and are not range-checked.
			value = attributes.getValue("horizontal");
			if (value != null) object.putAttribute("horizontal", value);
			value = attributes.getValue("vertical");
			if (value != null) object.putAttribute("vertical", value);
			value = attributes.getValue("textRotation");
			if (value != null) object.putAttribute("textRotation", value);
			value = attributes.getValue("indent");
			if (value != null) object.putAttribute("indent", value);
			value = attributes.getValue("relativeIndent");
			if (value != null) object.putAttribute("relativeIndent", value);
			value = attributes.getValue("readingOrder");
			if (value != null) object.putAttribute("readingOrder", value);
			// wrapText, justifyLastLine and shrinkToFit are normalized: "true" or "1" in any case
			// gives "1", any other present value gives "0", and an absent one adds no entry. For
			// example, wrapText="True" stores "1" and wrapText="no" stores "0".
			value = attributes.getValue("wrapText");
			if (value != null) {
				if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
					object.putAttribute("wrapText", "1");
				} else {
					object.putAttribute("wrapText", "0");
				}
			}
			value = attributes.getValue("justifyLastLine");
			if (value != null) {
				if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
					object.putAttribute("justifyLastLine", "1");
				} else {
					object.putAttribute("justifyLastLine", "0");
				}
			}
			value = attributes.getValue("shrinkToFit");
			if (value != null) {
				if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
					object.putAttribute("shrinkToFit", "1");
				} else {
					object.putAttribute("shrinkToFit", "0");
				}
			}
			// Stored under the literal key rather than localName, so an element spelled
			// "Alignment" is still filed as alignment.
			result.putChild("alignment", object);
		}
		else if (localName.equalsIgnoreCase("protection")) {
			// Protection follows the same pattern: locked and hidden are both normalized booleans,
			// and the node is stored under the fixed key protection.
			CellProtection object = new CellProtection();
			String value = null;
			value = attributes.getValue("locked");
			if (value != null) {
				if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
					object.putAttribute("locked", "1");
				} else {
					object.putAttribute("locked", "0");
				}
			}
			value = attributes.getValue("hidden");
			if (value != null) {
				if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
					object.putAttribute("hidden", "1");
				} else {
					object.putAttribute("hidden", "0");
				}
			}
			result.putChild("protection", object);
		}
		else {
			// Only elements other than alignment and protection get a child handler, and handleEnd
			// attaches that handler's result.
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		// Index attributes are kept as raw strings. A fontId of "3" is stored as "3" and is not
		// resolved against the font list here.
		result = new CellXf();
		String value = null;
		value = attributes.getValue("numFmtId");
		if (value != null) result.putAttribute("numFmtId", value);
		value = attributes.getValue("fontId");
		if (value != null) result.putAttribute("fontId", value);
		value = attributes.getValue("fillId");
		if (value != null) result.putAttribute("fillId", value);
		value = attributes.getValue("borderId");
		if (value != null) result.putAttribute("borderId", value);
		value = attributes.getValue("xfId");
		if (value != null) result.putAttribute("xfId", value);
		// Each of the eight flags below uses the same rule: "true" or "1", ignoring case, is
		// stored as "1", and any other value as "0". A missing attribute is left unset, so it can
		// be told apart from an explicit "0".
		value = attributes.getValue("pivotButton");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("pivotButton", "1");
			} else {
				result.putAttribute("pivotButton", "0");
			}
		}
		value = attributes.getValue("quotePrefix");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("quotePrefix", "1");
			} else {
				result.putAttribute("quotePrefix", "0");
			}
		}
		value = attributes.getValue("applyNumberFormat");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("applyNumberFormat", "1");
			} else {
				result.putAttribute("applyNumberFormat", "0");
			}
		}
		value = attributes.getValue("applyFont");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("applyFont", "1");
			} else {
				result.putAttribute("applyFont", "0");
			}
		}
		value = attributes.getValue("applyFill");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("applyFill", "1");
			} else {
				result.putAttribute("applyFill", "0");
			}
		}
		value = attributes.getValue("applyBorder");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("applyBorder", "1");
			} else {
				result.putAttribute("applyBorder", "0");
			}
		}
		value = attributes.getValue("applyAlignment");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("applyAlignment", "1");
			} else {
				result.putAttribute("applyAlignment", "0");
			}
		}
		value = attributes.getValue("applyProtection");
		if (value != null) {
			if (value.equalsIgnoreCase("true")||value.equalsIgnoreCase("1")) {
				result.putAttribute("applyProtection", "1");
			} else {
				result.putAttribute("applyProtection", "0");
			}
		}
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		// handleEnd attaches the current child's result under the ending element's name. alignment
		// and protection are already attached in handleStart.
		ElementNode object = child.getResult();
		if (object != null) {
			result.putChild(localName, object);
		}
	}
}
