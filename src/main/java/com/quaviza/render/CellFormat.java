/*
 * Pairs a cell style with a border style and layers one format onto another. mergeFrom fills only
 * the fields this format leaves unset, so the receiver's own values win over the argument's.
 */
package com.quaviza.render;

public class CellFormat {
	public CellStyle cellStyle;
	public BorderStyle cellBorder;

	// fills whatever this format leaves unset from the given format
	public void mergeFrom(CellFormat cstyle) {
		if (cstyle != null) {
			// With no cell style of its own, this format takes the other's object by reference, so
			// later merges into this format also change that shared object.
			if (this.cellStyle == null) {
				this.cellStyle = cstyle.cellStyle;
			} else if (cstyle.cellStyle != null) {
				// Only content and the top, right, bottom, left and inside borders are filled
				// here; the two diagonal borders keep whatever this style already holds.
				if (this.cellStyle.content == null) this.cellStyle.content = cstyle.cellStyle.content;
				if (this.cellStyle.borderTop == null) this.cellStyle.borderTop = cstyle.cellStyle.borderTop; 
				if (this.cellStyle.borderRight == null) this.cellStyle.borderRight = cstyle.cellStyle.borderRight;
				if (this.cellStyle.borderBottom == null) this.cellStyle.borderBottom = cstyle.cellStyle.borderBottom;
				if (this.cellStyle.borderLeft == null) this.cellStyle.borderLeft = cstyle.cellStyle.borderLeft;
				if (this.cellStyle.borderInsideHorizontal == null) this.cellStyle.borderInsideHorizontal = cstyle.cellStyle.borderInsideHorizontal;
				if (this.cellStyle.borderInsideVertical == null) this.cellStyle.borderInsideVertical = cstyle.cellStyle.borderInsideVertical;
			}
			
			if (this.cellBorder == null) {
				this.cellBorder = cstyle.cellBorder;
			} else if (cstyle.cellBorder != null) {
				// A color of 0 and UNSET both count as not set, so an explicit zero here is
				// replaced by the other format's value.
				if (this.cellBorder.color == 0) this.cellBorder.color = cstyle.cellBorder.color;
				if (this.cellBorder.startStyle == BorderStyle.UNSET) this.cellBorder.startStyle = cstyle.cellBorder.startStyle;
				if (this.cellBorder.endStyle == BorderStyle.UNSET) this.cellBorder.endStyle= cstyle.cellBorder.endStyle;
			}
		}
	}
}
