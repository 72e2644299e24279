/*
 * Holds one cell of a row: its text, type code, format id and position, plus the blank column span
 * that SheetRow.getCell fills in. A value of -1 means unset.
 */
package com.quaviza.drawing;

public class CellEntry {
	final SheetRow owner;
	
	public String value;
	public int type;
	public int formatId;
	public int rowIndex;
	public int colIndex;
	public int lowerBound;
	public int upperBound;

	public String style;

	public CellEntry(final SheetRow parent) {
		super();
		owner=parent;
		value = null;
		type = 2;
		formatId = 0;
		rowIndex = -1;
		colIndex = -1;
		lowerBound = -1;
		upperBound = -1;
		style = null;
	}
}
