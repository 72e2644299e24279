/*
 * Represents a cell range whose ref attribute has the form "start:end" and exposes its row and
 * column limits. Each of the four getters first reads a cached bound attribute. When that
 * attribute is missing, the getter calls computeBounds to parse the ref and store the bounds, then
 * reads the attribute again. A result of -1 means the bound could not be found.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.CellReference;
import com.quaviza.opc.ElementNode;

public class CellRange extends ElementNode {

	public String getRef() {
		return getAttribute("ref");
	}

	// Splits a "start:end" ref and caches the row/column bounds as attributes
	public void computeBounds() {

		String ref = getRef();
		if (ref != null) {

			int pos = ref.indexOf(":");
			// A colon at index 0 or no colon at all sets no bounds, so a single-cell ref leaves
			// every getter at -1; for "A1:B3", ref1 is "A1" and ref2 is "B3".
			if (pos > 0) {

				String ref1 = ref.substring(0, pos);
				String ref2 = ref.substring(pos + 1, ref.length());

				CellReference start = CellReference.parseCellRef(ref1);
				CellReference end = CellReference.parseCellRef(ref2);
				// A bound is stored only when its parsed reference has a positive row and column,
				// so the start bounds can be stored without the end bounds, or the reverse.
				if (start != null && start.column > 0 && start.row > 0) {
					putAttribute("KEY_WorkSheet_Row_Min",
							String.valueOf(start.row));
					putAttribute("KEY_WorkSheet_Col_Min",
							String.valueOf(start.column));
				}
				if (end != null && end.column > 0 && end.row > 0) {
					putAttribute("KEY_WorkSheet_Row_Max",
							String.valueOf(end.row));
					putAttribute("KEY_WorkSheet_Col_Max",
							String.valueOf(end.column));
				}
			}
		}
	}

	/**
	 * Only bounds that were found are cached, so a ref that yields no maximum row is parsed again
	 * on every call.
	 */
	public int getRowMax() {
		String value = getAttribute("KEY_WorkSheet_Row_Max");
		if (value == null) {
			computeBounds();
			value = getAttribute("KEY_WorkSheet_Row_Max");
		}
		return value != null ? Integer.parseInt(value) : -1;
	}

	public int getRowMin() {
		String value = getAttribute("KEY_WorkSheet_Row_Min");
		if (value == null) {
			computeBounds();
			value = getAttribute("KEY_WorkSheet_Row_Min");
		}
		return value != null ? Integer.parseInt(value) : -1;
	}

	public int getColMax() {
		String value = getAttribute("KEY_WorkSheet_Col_Max");
		if (value == null) {
			computeBounds();
			value = getAttribute("KEY_WorkSheet_Col_Max");
		}
		return value != null ? Integer.parseInt(value) : -1;
	}

	public int getColMin() {
		String value = getAttribute("KEY_WorkSheet_Col_Min");
		if (value == null) {
			computeBounds();
			value = getAttribute("KEY_WorkSheet_Col_Min");
		}
		return value != null ? Integer.parseInt(value) : -1;
	}

}
