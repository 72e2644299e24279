/*
 * Wraps a worksheet row element and gives its index, hidden flag and height, and finds its cells
 * by column.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

import java.util.Iterator;

public class Row extends ElementNode {

	public Row() {

	}

	public String getRowRef() {
		return getAttribute("r");
	}

	public int getRowIndex() {
		String row = getRowRef();
		if (row != null) {
			try {
				// A non-numeric ref falls back to -1, the same as a missing one.
				return Integer.parseInt(row);
			} catch (Exception e) {
			}
		}
		return -1;
	}

	public Cell getCell(int col) {
		// A linear scan that expects childList to be non-null and to hold only Cell children; it
		// returns the first cell whose column matches.
		Iterator it = childList.listIterator();
		while (it.hasNext()) {
			Cell c = (Cell) (it.next());
			if (c.getColumn() == col)
				return c;
		}
		return null;
	}

	public String getHiddenText() {
		return getAttribute("hidden");
	}

	public boolean isHidden() {
		String c = getHiddenText();
		// Only "1", in any letter case, marks a row hidden; "true" does not.
		return c != null && c.equalsIgnoreCase("1");
	}

	public String getHeight() {
		return getAttribute("ht");
	}

	public Cell getMaxCell() {
		ElementNode child = getChild("KEY_ROW_MAXCELL");
		return child != null ? (Cell) child : null;
	}

}
