/*
 * Node type for the fonts list; Styles.getFont picks its children by position.
 */
package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

public class Fonts extends ElementNode {

	public Fonts() {
		super();
	}

}
