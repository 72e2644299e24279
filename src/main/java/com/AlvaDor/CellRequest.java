/*
 * Passed to each CellTaskListener callback to identify the cell it concerns.
 */
package com.AlvaDor;

/**
 * A request to load the picture of one CellTask: its sheet, its index in the sheet's task list
 * and the picture id.
 */
public class CellRequest {
	public int sheetIndex;
	public int cellIndex;
	public int contentId;
}
