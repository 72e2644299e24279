/*
 * Node type for the fills list; Styles.getFill picks its children by position.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class Fills extends ElementNode {

	public Fills() {
		super();
	}

}
