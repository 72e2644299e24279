/*
 * Reads a mergeCells element into a CellRangeList with one CellRange per mergeCell element, in
 * document order.
 */
package com.quaviza.reader.sheet;

import com.quaviza.worksheet.CellRange;
import com.quaviza.worksheet.CellRangeList;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * @ClassName MergeCellsHandler
 * @Description: 单元格合并
 */

public class MergeCellsHandler extends ElementHandler {

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("mergeCell")) {
			CellRange cellRange = new CellRange();
			String ref = attributes.getValue("ref");
			// A mergeCell without ref is still appended, as a range with no ref attribute.
			if (ref != null) cellRange.putAttribute("ref", ref);
			result.addChild(cellRange);
		} else {
			// Other nested elements go to the spare child handler and add nothing to the list.
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		result = new CellRangeList();
		// count is copied as written and is not checked against how many mergeCell children
		// follow.
		String count = attributes.getValue("count");
		if (count != null) result.putAttribute("count", count);
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
	}
}
