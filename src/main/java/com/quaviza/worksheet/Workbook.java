/*
 * Workbook root node whose getSheets returns the "sheets" child cast to Sheets, or null when that
 * child is absent.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class Workbook extends ElementNode {

	public Workbook() {
	}

	public Sheets getSheets() {
		ElementNode child = getChild("sheets");
		return child != null ? (Sheets) child : null;
	}

}
