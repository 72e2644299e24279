/*
 * Holds the fields of one column range as attribute strings. The two checks treat "1" or "true" in
 * any case as set. A null or any other value counts as false, because equals is called on the
 * literal.
 */
package com.quaviza.xlsx.drawing.model;

/**
 * One col element (or a default filler range) as read by SheetParser.parseCols.
 */
public class ColumnSpec {
	public int min;
	public int max;
	public String width;
	public String hidden;
	public String customWidth;

	public ColumnSpec(int min, int max, String width, String hidden, String customWidth) {
		this.min = min;
		this.max = max;
		this.width = width;
		this.hidden = hidden;
		this.customWidth = customWidth;
	}

	public boolean isHidden() {
		return "1".equals(hidden) || "true".equalsIgnoreCase(hidden);
	}

	public boolean isCustomWidth() {
		return "1".equals(customWidth) || "true".equalsIgnoreCase(customWidth);
	}
}
