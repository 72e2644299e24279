/*
 * Element node for the workbook's "sheets" child, which Workbook.getSheets returns.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class Sheets extends ElementNode {

	public Sheets() {
	}
}
