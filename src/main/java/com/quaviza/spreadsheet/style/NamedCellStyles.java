/*
 * Plain ElementNode subtype with no members of its own.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class NamedCellStyles extends ElementNode {

	public NamedCellStyles() {
		super();
	}
	
}
