/*
 * Keeps one row's attributes as raw strings, along with an int offset supplied by the caller.
 * isHidden accepts "1" or "true" in any case, and null reads as false. getHeight turns the ht
 * string into sheet units by way of AttributeParser.
 */
package com.quaviza.xlsx.drawing.model;

import com.quaviza.drawing.SheetProvider;
import com.quaviza.xlsx.archive.AttributeParser;

/**
 * One row element of sheetData as read by SheetParser.parseSheetData.
 */
public class RowSpec {
	public String rowRef;
	public String style;
	public String height;
	public String customHeight;
	public String hidden;
	public String spans;
	public int rowOffset;

	public RowSpec(String rowRef, String style, String height, String customHeight, String hidden, String spans,
			int rowOffset) {
		this.rowRef = rowRef;
		this.style = style;
		this.height = height;
		this.customHeight = customHeight;
		this.hidden = hidden;
		this.spans = spans;
		this.rowOffset = rowOffset;
	}

	public boolean isHidden() {
		return "1".equals(hidden) || "true".equalsIgnoreCase(hidden);
	}

	/**
	 * The ht attribute in points scaled to sheet units; rows without one get the default height.
	 */
	public float getHeight() {
		// A row with no ht attribute returns SheetProvider.rowHeight directly, without calling the
		// parser.
		if (height == null)
			return SheetProvider.rowHeight;
		// SheetProvider.rowHeight is also passed to the parser as its second argument.
		return AttributeParser.parseScaled(height, SheetProvider.rowHeight);
	}
}
