/*
 * Holds a table's background fill and its conditional cell formats: a default, odd and even row
 * and column bands, first and last rows and columns, and the four corner cells.
 */
package com.quaviza.render;

public class TableCellStyles {
	public Fill content = null;
	public CellFormat defaultCellStyle = null;

	public CellFormat oddRowStyle = null;
	public CellFormat evenRowStyle = null;
	public CellFormat oddColumnStyle = null;
	public CellFormat evenColumnStyle = null;
	public CellFormat lastColumnStyle = null;
	public CellFormat lastRowStyle = null;
	public CellFormat firstColumnStyle = null;
	public CellFormat firstRowStyle = null;
	public CellFormat firstRowFirstColumnStyle = null;
	public CellFormat firstRowLastColumnStyle = null;
	public CellFormat lastRowFirstColumnStyle = null;
	public CellFormat lastRowLastColumnStyle = null;
}
