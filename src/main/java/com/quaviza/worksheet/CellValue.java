/*
 * Node for a cell's "v" element; Cell.getValue reads its value field.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class CellValue extends ElementNode {

	public CellValue() {
	}
}
