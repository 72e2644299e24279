/*
 * Streams sheetData to the parser's listener in batches: each row element is parsed by a fresh
 * RowHandler and finished rows are added to a Table. Once a batch is full and the listener's
 * shouldFlush agrees, the Table goes to onTable and is emptied, so rows already delivered are not
 * held.
 */
package com.quaviza.reader.sheet;

import com.quaviza.opc.ElementNode;
import com.quaviza.worksheet.Row;
import com.quaviza.worksheet.Table;
import com.quaviza.xlsx.parse.ElementHandler;
import com.quaviza.xlsx.parse.XlsxParser;

import org.xml.sax.Attributes;

/**
 * @ClassName SheetDataHandler
 * @Description: row
 */
 
public class SheetDataHandler extends ElementHandler {
	XlsxParser workbookState = XlsxParser.getInstance();
	/**
	 * The sheet index is read once, when this handler is built, and used as the key for every
	 * flush.
	 */
	private int sheetKey = workbookState.sheetIndex;
	private int rowCounter = 0;
	private int flushStage = 10;

	@Override
	public void handleStart(String uri, String localName, String name, Attributes attributes) {
		if (localName.equalsIgnoreCase("row")) {
			XlsxParser.getInstance().clearCacheIfEnabled();
			child = new RowHandler();
			child.begin(uri, localName, name, attributes);
		} else  {
			child = getSpareChild();
			child.begin(uri, localName, name, attributes);
		}
	}

	@Override
	public void openResult(String uri, String localName, String name, Attributes attributes) {
		 result = new Table();
	}

	@Override
	public void handleText(char[] ch, int start, int length) {
	}

	// Rows collected before each flush: 1 at first, then 30, then 60
	private int rowsPerFlush() {
		if (flushStage > 9) {
			return 1;
		}
		// Worked through: flushStage starts at 10, so the first flush comes after 1 row; stages 9
		// to 6 flush every 30 rows, and stages 5 down to 0 every 60.
		return flushStage > 5 ? 30 : 60;
	}

	@Override
	public void handleEnd(String uri, String localName, String name) {
		ElementNode node = child.getResult();
		if (node != null) {
				result.addChild(node); 
		}

		rowCounter++;
		if (rowCounter >= rowsPerFlush()) {
			int maxRow = ((Row) node).getRowIndex();
			// If shouldFlush declines, the counter is not reset, so the check repeats after every
			// following row.
			if (workbookState.listener.shouldFlush(sheetKey, maxRow)) {
				workbookState.listener.onTable(sheetKey, (Table) result);
				if (result != null && result.childList != null) {
					result.childList.clear();
				}
				rowCounter = 0;
				if (flushStage > 0) {
					flushStage--;
				}
			}
		}
	}
}
