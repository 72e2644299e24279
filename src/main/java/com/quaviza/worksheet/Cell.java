/*
 * Wraps a worksheet cell element, reading its reference, style and type attributes and returning
 * the text held by its "v" child as the cell's value.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.CellReference;
import com.quaviza.opc.ElementNode;

public class Cell extends ElementNode {

	public int getColumn() {
		String col = getAttribute("r");
		return col != null ? CellReference.parseCellRef(col).column : -1;
	}

	public String getStyle() {
		return getAttribute("s");
	}

	public String getType() {
		String type = getAttribute("t");
		// A cell with no "t" attribute is reported as type "n".
		if (type == null)
			type = "n";
		return type;
	}

	public CellValue getCellValue() {
		ElementNode child = getChild("v");
		return child != null ? (CellValue) child : null;
	}

	@Override
	public String getValue() {
		CellValue cell = getCellValue();
		return cell != null ? cell.value : null;
	}

}
