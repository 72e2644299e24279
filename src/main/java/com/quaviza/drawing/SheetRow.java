/*
 * Represents one sheet row inside a SheetRowBlock and parses its <c> cell elements lazily from the
 * block's VTD navigator. Parsed cells go into a column-keyed map and into cellOrder, which lists
 * only the columns with non-empty text, in column order. parseCells resumes from a saved cursor,
 * so repeated calls read further along the row. columnsBetween, getCell and findNeighbors use
 * cellOrder to find text cells and the blank spans between them. updateCell first parses up to the
 * edited column, then changes, inserts or appends the cell in memory and records a CellWriter in
 * the block's ModificationLog, so setBlock must be called before any parse or edit.
 */
package com.quaviza.drawing;

import com.IxraNia.XlsxEditableView;
import com.quaviza.sheet.modify.CellModification;
import com.quaviza.sheet.modify.CellWriter;
import com.quaviza.sheet.modify.ModificationLog;
import com.quaviza.sheet.modify.StringSink;
import com.quaviza.opc.CellReference;
import com.quaviza.worksheet.CellValue;
import com.quaviza.worksheet.RichText;
import com.quaviza.xlsx.archive.AttributeParser;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

public class SheetRow implements StringSink {
	// num of row
	int rowIndex = 0;
	// offset of <row> element
	int rowOffset = -1;
	// last offset of <c> element
	int cursor = -1;
	// last parsed cell column
	int lastColumn = -1;
	// height of row
	float height = SheetProvider.rowHeight;
	// y
	float top = 0, bottom = 0;
	// row mark in string
	String rowRef = null;
	boolean hidden = false;
	// style
	String style = null;
	// cell store as column->cell
	TreeMap cells = null;
	/**
	 * Columns with non-empty text, kept in column order as the binary search in findNeighbors
	 * requires; blank cells live only in cells. It holds Integer objects, so removal must pass an
	 * Integer rather than an int index.
	 */
	ArrayList cellOrder = new ArrayList();
	/**
	 * Set once a pass reaches the last <c> without stopping at the limit; later parseCells calls
	 * then return immediately.
	 */
	boolean fullyParsed = false;
	private SheetRowBlock block = null;
	HashSet columnSet = null;

	/**
	 * rowOffset -1 means no <row> element exists, so parseCells finds no cells; top and bottom
	 * give the row's vertical extent.
	 */
	SheetRow(final int rowIndex, float ltop, float lbottom, float height,
			final String rowRef, final boolean hidden, final String style,
			final int rowOffset) {
		super();
		this.rowIndex = rowIndex;
		this.top = ltop;
		this.bottom = lbottom;
		this.rowRef = rowRef;
		this.hidden = hidden;
		this.rowOffset = rowOffset;
		this.height = height;
		this.style = style;
	}

	public void setBlock(SheetRowBlock block) {
		this.block = block;
	}

	/**
	 * Stores a created cell and, if it has text, inserts its column at index pos of cellOrder;
	 * callers choose pos from the neighbors so the list stays sorted.
	 */
	private void putCell(final CellEntry newCell, int pos) {
		if (null == cells)
			cells = new TreeMap();
		cells.put(newCell.colIndex, newCell);
		if ((null != newCell.value) && (!newCell.value.isEmpty()))
			cellOrder.add(pos, newCell.colIndex);
	}

	/**
	 * Builds a cell from raw attributes during parsing and appends its column to cellOrder, so the
	 * list follows the document order of <c> elements. The cell is also reported to the block's
	 * ModificationLog through noteCell.
	 */
	private void addCell(int col_idx, String value, String t, String s) {
		if (null == cells)
			cells = new TreeMap();
		CellEntry new_cell = new CellEntry(this);
		new_cell.rowIndex = rowIndex;
		new_cell.colIndex = col_idx;
		new_cell.value = value;
		new_cell.type = AttributeParser.parseCode(t);
		if (null != s) // avoid empty string as number zero
			new_cell.formatId = AttributeParser.parseIntOrZero(s);
		cells.put(col_idx, new_cell);
		if ((null != value) && (!value.isEmpty()))
			cellOrder.add(col_idx);
		ModificationLog w = block.getWriter();
		if (null != w) {
			w.noteCell(rowIndex, col_idx);
		}
	}

	/**
	 * parse cells from offset to limit parameter
	 * 
	 * @return is fully parsed
	 */
	public boolean parseCells(final int offset, final int limit) {
		// Returns false only when there is no block, navigator or <row> offset; otherwise it
		// returns true, even when a NavException cuts the pass short and fullyParsed stays false.
		if (null == block)
			return false;
		if (fullyParsed)
			return true;
		VTDNav navigator = block.getNavigator();
		if (null == navigator)
			return false;
		if (-1 == rowOffset || null == navigator)
			return false;
		try {
			boolean uncompleted = false;
			// On the first pass, jump to the <row> element and read its first <c>. Only if its r
			// reference parses to a positive row is lastColumn seeded and the cell added; later
			// passes resume at the last <c> visited.
			if (-1 == cursor) {
				navigator.recoverNode(rowOffset);
				if (navigator.toElement(VTDNav.FIRST_CHILD, "c")) {
					// override lastColumn
					CellReference ref = CellReference
							.parseCellRef(readAttr(navigator, "r"));
					if (null != ref && ref.row > 0) {
						lastColumn = ref.column;
						String s = readAttr(navigator, "s");
						String t = readAttr(navigator, "t");
						String value = null;
						// type 5 keeps its text in an inline <is> element
						if (5 == AttributeParser.parseCode(t)) {
							RichText rt = readInlineRich(navigator);
							if (null != rt)
								value = rt.getValue();
						} else {
							CellValue cv = readValue(navigator);
							if (null != cv)
								value = cv.getValue();
						}
						addCell(ref.column, value, t, s);
					}
				}
			} else
				navigator.recoverNode(cursor);
			while (navigator.toElement(VTDNav.NEXT_SIBLING, "c")) {
				XlsxEditableView.checkAlive();
				String r = readAttr(navigator, "r");
				CellReference ref = null;
				// A cell without r takes the column after the previous one, so after column 7 it
				// becomes column 8; before any reference has been seen it is skipped.
				if (null != r && !r.isEmpty()) {
					ref = CellReference.parseCellRef(r);
					lastColumn = ref.column;
				} else if (lastColumn >= 0) {
					ref = new CellReference();
					ref.row = rowIndex;
					ref.column = (++lastColumn);
				}
				if (null != ref && ref.row > 0) {
					String s = readAttr(navigator, "s");
					String t = readAttr(navigator, "t");
					String value = null;
					if (5 == AttributeParser.parseCode(t)) {
						RichText rt = readInlineRich(navigator);
						if (null != rt)
							value = rt.getValue();
					} else {
						CellValue cv = readValue(navigator);
						if (null != cv)
							value = cv.getValue();
					}
					addCell(ref.column, value, t, s);
					// early return statement
					// take care of the condition that blank cells between
					// limit and some text cell, in this case use 32 cells window
					if (limit != Integer.MAX_VALUE) {
						int gap = (ref.column - limit);
						if ((null != value && ref.column >= limit) || (gap > 32)) {
							uncompleted = true;
							break;
						}
					}
				}
			}
			// An early stop leaves fullyParsed false, so the next call continues from cursor.
			if (!uncompleted)
				fullyParsed = true;
			cursor = navigator.getCurrentIndex();
		} catch (NavException e) {
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * @return cells between offset and limit
	 */
	public HashSet columnsBetween(int offset, int limit) {
		// Adds every text column in offset..limit and, for each blank column, the nearest text
		// columns on both sides; returns null when the row has no text cells. With text at 2 and
		// 15 and a range of 5..10, column 5 adds 2 and 15, and the scan stops because 15 lies past
		// limit.
		HashSet rc = null;
		if (null == cellOrder || cellOrder.isEmpty())
			return rc;
		rc = new HashSet();
		for (; offset <= limit; offset++) {
			XlsxEditableView.checkAlive();
			if (cellOrder.contains(offset))
				rc.add(offset);
			else {
				CellNeighbors neighbors = findNeighbors(offset);
				if (neighbors.prevIndex > 0)
					rc.add(neighbors.prevIndex);
				if (neighbors.nextIndex > 0)
					rc.add(neighbors.nextIndex);
				// return early manner
				if (neighbors.nextIndex > limit)
					break;
			}
		}
		return rc;
	}

	/**
	 * get cell at pos column
	 */
	public CellEntry getCell(int colIndex) {
		// Fills lowerBound and upperBound with the blank span around the cell: one past the
		// previous text column and one before the next, or MIN_VALUE/MAX_VALUE at the ends of
		// cellOrder. With [2,5,9], column 5 gets 3 and 8, and adjacent neighbors leave -1. A cell
		// not in cellOrder has index -1, so it gets MIN_VALUE below. The row style is copied onto
		// the shared cell on each call.
		CellEntry rc = null;
		if (null == cells || !cells.containsKey(colIndex))
			return rc;
		rc = (CellEntry) cells.get(colIndex);
		rc.lowerBound = rc.upperBound = -1;
		// first element
		int cursor = cellOrder.indexOf(colIndex);
		if (cursor > 0) {
			int lower = ((Integer) cellOrder.get(cursor - 1)) + 1;
			if (lower < colIndex)
				rc.lowerBound = lower;
		} else
			rc.lowerBound = Integer.MIN_VALUE;
		// last element
		if (cursor < cellOrder.size() - 1) {
			int upper = (Integer) cellOrder.get(cursor + 1) - 1;
			if (upper > colIndex)
				rc.upperBound = upper;
		} else
			rc.upperBound = Integer.MAX_VALUE;
		rc.style = style;
		return rc;
	}

	/**
	 * Expects the navigator on a <c>; it reads the <is> child and moves back to the <c> so the
	 * sibling loop continues from the right node. Returns null when there is no <is>.
	 */
	private RichText readInlineRich(final VTDNav navigator) throws NavException {
		RichText rc = null;
		if (navigator.toElement(VTDNav.FIRST_CHILD, "is")) {
			rc = new RichText();
			rc.parseText(navigator);
			rc.parseRuns(navigator);
			navigator.toElement(VTDNav.PARENT);
		}
		return rc;
	}

	/**
	 * Reads the <v> child's text and returns to the <c>; returns null when there is no <v>.
	 */
	private CellValue readValue(final VTDNav navigator)
			throws NavException {
		CellValue rc = null;
		if (navigator.toElement(VTDNav.FIRST_CHILD, "v")) {
			rc = new CellValue();
			rc.value = readText(navigator);
			navigator.toElement(VTDNav.PARENT);
		}
		return rc;
	}

	/**
	 * Returns null when the attribute is missing.
	 */
	private String readAttr(final VTDNav navigator,
			final String attributeName) throws NavException {
		String rc = null;
		int off = navigator.getAttrVal(attributeName);
		if (-1 != off) {
			rc = navigator.toString(off);
		}
		return rc;
	}

	private String readText(final VTDNav navigator)
			throws NavException {
		String rc = null;
		int off = navigator.getText();
		if (-1 != off) {
			rc = navigator.toString(off);
		}
		return rc;
	}

	/**
	 * The range is half-open: a y equal to bottom belongs to the next row, and a zero-height row
	 * never matches.
	 */
	boolean containsY(float y) {
		return (y >= top && y < bottom);
	}

	/**
	 * @param y
	 * @return this row is before y
	 */
	boolean isBefore(float y) {
		return y < top;
	}

	/**
	 * find the previous and next col enclosing required col
	 * 
	 * @param colIndex
	 * @return floor and ceil cells informat
	 */
	public CellNeighbors findNeighbors(int colIndex) {
		// Binary search over the sorted cellOrder: each probe above colIndex becomes the candidate
		// next, and each probe below becomes the candidate prev, so both end as the closest text
		// columns. For [2,5,9] and 7, probe 5 sets prev and probe 9 sets next. If colIndex itself
		// holds text, the search stops and keeps only what it has seen so far.
		CellNeighbors rc = new CellNeighbors(this);
		// binary search
		int bottom = 0;
		int top = this.cellOrder.size() - 1;
		while (bottom <= top) {
			int mid = bottom + (top - bottom) / 2;
			int pos = (Integer) cellOrder.get(mid);
			if (pos == colIndex) {
				break;
			} else if (pos > colIndex) {
				rc.nextIndex = pos;
				top = mid - 1;
			} else {
				rc.prevIndex = pos;
				bottom = mid + 1;
			}
		}
		return rc;
	}

	@Override
	public boolean updateCell(CellModification mod) {
		// Parse at least up to the edited column so an existing cell there is found rather than
		// duplicated.
		parseCells(0, mod.columnIndex);
		// With no cells at all the edit is appended; with no cell in that column it is inserted in
		// column order.
		if (null == cells) {
			return appendCell(mod);

		} else if (!cells.containsKey(mod.columnIndex)) {
			return insertCell(mod);

		}
		CellEntry cell = (CellEntry) cells.get(mod.columnIndex);
		// update in-memory value and number format
		CellWriter cw = new CellWriter();
		// do not put blank cell into cells order array
		if (!cellOrder.contains(cell.colIndex)) {
			if (!mod.text.isEmpty()) {
				CellNeighbors neighbor = findNeighbors(cell.colIndex);
				if (neighbor.prevIndex != -1) {
					int pos = cellOrder.indexOf(neighbor.prevIndex);
					cellOrder.add(pos + 1, cell.colIndex);
				} else if (neighbor.nextIndex != -1) {
					int pos = cellOrder.indexOf(neighbor.nextIndex);
					cellOrder.add(pos, cell.colIndex);
				} else
					cellOrder.add(cell.colIndex);
			}
		} else if (mod.text.isEmpty() && cellOrder.contains(cell.colIndex))
			cellOrder.remove((Integer) cell.colIndex);
		cw.rowIndex = cell.rowIndex;
		cw.columnIndex = cell.colIndex;
		// defaultType is taken before copyCellFrom, which may change type 2 into 4.
		cw.defaultType = AttributeParser.formatCode(cell.type);
		cw.cellType = cw.defaultType;
		cw.value = mod.text;
		// For type 4, the text goes through runModification with the style table as listener, and
		// the resulting priority, or an empty string if it is negative, is written instead of the
		// text.
		if (4 == cell.type) {
			mod.priority = Integer.MAX_VALUE;
			mod.setListener(block.getStyleTable());
			mod.runModification();

			if (mod.priority >= 0)
				cw.value = String.valueOf(mod.priority);
			else
				cw.value = "";
			copyCellFrom(cell, mod);
		} else if (2 == cell.type) {
			// Digit-only text is written unchanged; any other text is run through the style table
			// and written as type s with the priority as its value.
			if (mod.isAllDigits()) {
				// no need to register new source
				copyCellFrom(cell, mod);
			} else {
				// non-numeric chars in new text
				mod.setListener(block.getStyleTable());
				mod.runModification();
				// upgrade cell type
				cw.cellType = "s";
				cw.value = String.valueOf(mod.priority);
				copyCellFrom(cell, mod);

			}

		} else if (5 == cell.type) {
			// nothing need to do, just cover value
			copyCellFrom(cell, mod);
		} else {
			copyCellFrom(cell, mod);
		}
		// For an existing cell this method returns true whatever runModification reports.
		ModificationLog writer = block.getWriter();
		if (null != writer) {
			writer.record(cw);
		}
		return true;
	}

	/**
	 * Runs the modification against the style table; only if it succeeds is the cell created and
	 * recorded as type s with the priority as its value. On failure nothing changes.
	 */
	private boolean appendCell(CellModification mod) {
		mod.setListener(block.getStyleTable());
		boolean rc = mod.runModification();
		if (rc) {
			CellEntry newCell = new CellEntry(this);
			copyCellFrom(newCell, mod);
			// cells was null, so cellOrder is still empty and index 0 is the only slot.
			putCell(newCell, 0);
			CellWriter cw = new CellWriter();
			cw.rowIndex = newCell.rowIndex;
			cw.columnIndex = newCell.colIndex;
			cw.defaultType = "s";
			cw.cellType = cw.defaultType;
			cw.value = String.valueOf(mod.priority);
			ModificationLog writer = block.getWriter();
			if (null != writer) {
				writer.record(cw);
			}
		}
		return rc;
	}

	/**
	 * Like appendCell, but places the column in cellOrder just after its previous text neighbor,
	 * or before the next one, or at 0 when the row has no text.
	 */
	private boolean insertCell(CellModification mod) {
		mod.setListener(block.getStyleTable());
		boolean rc = mod.runModification();
		if (rc) {
			CellEntry newCell = new CellEntry(this);
			copyCellFrom(newCell, mod);
			// insert into cell order, find neighbor first
			CellNeighbors neighbor = findNeighbors(mod.columnIndex);
			// put after prev cell
			if (neighbor.prevIndex != -1)
				putCell(newCell, cellOrder.indexOf((Integer) neighbor.prevIndex) + 1);
			else if (neighbor.nextIndex != -1)
				putCell(newCell, cellOrder.indexOf((Integer) neighbor.nextIndex));
			else
				putCell(newCell, 0);
			CellWriter cw = new CellWriter();
			cw.rowIndex = newCell.rowIndex;
			cw.columnIndex = newCell.colIndex;
			cw.defaultType = "s";
			cw.cellType = cw.defaultType;
			cw.value = String.valueOf(mod.priority);
			ModificationLog writer = block.getWriter();
			if (null != writer) {
				writer.record(cw);
			}
		}
		return rc;
	}

	/**
	 * Makes the in-memory cell match what is written: type 4 takes the priority (empty if
	 * negative); type 2 keeps digit-only text or becomes type 4 holding the priority; other types
	 * take the text unchanged.
	 */
	private void copyCellFrom(CellEntry cell, CellModification mod) {
		cell.rowIndex = mod.rowIndex;
		cell.colIndex = mod.columnIndex;
		if (cell.type == 4) { // remain
								// pure text
			if (mod.priority >= 0)
				cell.value = String.valueOf(mod.priority);
			else
				cell.value = "";
		} else if (cell.type == 2) {
			if (mod.isAllDigits()) {// no need to register new source
				cell.value = mod.text;
			} else { // non-numeric chars in new text
				cell.type = 4;
				cell.value = String.valueOf(mod.priority);
			}
		} else {
			cell.value = mod.text;
		}

	}

}
