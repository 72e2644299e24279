/*
 * Queries a list of CellRange children by row, or by row and column, to find merged ranges. Each
 * query reads the four bounds of every range in order and skips any range with an unknown bound.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

import java.util.List;

public class CellRangeList extends ElementNode {

	/**
	 * Returns false when the row lies inside a merged range but is not its
	 * last row.
	 */
	public boolean isNotMerged(int row) {
		if (childList != null) {
			for (ElementNode e : (List<ElementNode>) childList) {
				if (e != null) {
					CellRange r = (CellRange) e;
					int y1 = r.getRowMin();
					int y2 = r.getRowMax();
					int x1 = r.getColMin();
					int x2 = r.getColMax();
					// A range with any bound at -1 is ignored, as if it did not cover the row.
					if (y1 == -1 || y2 == -1 || x1 == -1 || x2 == -1)
						continue;
					if (row < y1 || row > y2)
						continue;
					// The last row of a range does not count as merged here, so a range over rows
					// 3 to 5 makes rows 3 and 4 return false and row 5 return true.
					if (row == y2) {
						continue;
					}
					return false;

				}
			}
		}
		return true;
	}

	/**
	 * Returns true when the row falls inside any range whose bounds are complete, whatever the
	 * column.
	 */
	public boolean isMerged(int row) {
		if (childList != null) {
			for (ElementNode e : (List<ElementNode>) childList) {
				if (e != null) {
					CellRange r = (CellRange) e;
					int y1 = r.getRowMin();
					int y2 = r.getRowMax();
					int x1 = r.getColMin();
					int x2 = r.getColMax();
					if (y1 == -1 || y2 == -1 || x1 == -1 || x2 == -1)
						continue;
					if (row < y1 || row > y2)
						continue;

					return true;

				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns the column count of the first range that contains the cell, or -1 when no range
	 * contains it.
	 */
	public int getMergeWidth(int row, int col) {
		if (childList != null) {
			for (ElementNode e : (List<ElementNode>) childList) {
				if (e != null) {
					CellRange r = (CellRange) e;
					int y1 = r.getRowMin();
					int y2 = r.getRowMax();
					int x1 = r.getColMin();
					int x2 = r.getColMax();
					if (y1 == -1 || y2 == -1 || x1 == -1 || x2 == -1)
						continue;
					if (row < y1 || row > y2)
						continue;
					if (col < x1 || col > x2)
						continue;

					// Bounds are inclusive, so a range spanning columns 2 to 4 gives 4 + 1 - 2 =
					// 3.
					x2++;  
					return x2 - x1;

				}
			}
			return -1;
		}
		return -1;
	}
}
