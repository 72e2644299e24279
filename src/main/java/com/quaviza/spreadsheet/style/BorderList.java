/*
 * Node type for the borders list; Styles.getBorder reads its children by position.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class BorderList extends ElementNode {
	
	public BorderList() {
		super();
	}

}
