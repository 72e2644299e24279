/*
 * Holds a fill, a LineStyle for each border side, background and text, a border set, column span,
 * merge and visibility flags, height, width unit and vertical alignment. The constructor repeats
 * the declared defaults, so a new instance is visible and top-aligned with nothing else set.
 */
package com.SyneDor.layout;

// Provides details for rendering a paragraph or table cell
public class TableCellProps 
{
	public TableCellProps()
	{
		this.fill = null;
		this.topBorderRenderer = null;
		this.rightBorderRenderer = null;
		this.bottomBorderRenderer = null;
		this.leftBorderRenderer = null;
		this.backgroundRenderer = null;
		this.textRenderer = null;
		this.borders = null;
		this.colSpan = 0;
		this.vMerged = false;
		this.visible = true;
		this.widthUnit = null;
		this.height = 0;
		this.verticalAlignment = "top";
	}
	
	public FillStyle fill = null;
	public LineStyle topBorderRenderer = null;
	public LineStyle rightBorderRenderer = null;
	public LineStyle bottomBorderRenderer = null;
	public LineStyle leftBorderRenderer = null;
	public LineStyle backgroundRenderer = null;
	public LineStyle textRenderer = null;
	public BorderSet borders = null;
	public int colSpan = 0;
	public boolean vMerged = false;
	public boolean visible = true;
	public float height = 0.0f;
	public String widthUnit = null;
	public String verticalAlignment = "top";
}
