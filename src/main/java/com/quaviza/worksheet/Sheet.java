/*
 * Wraps a sheet entry, reading its id and name attributes.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class Sheet extends ElementNode {

	public String getId() {
		return getAttribute("id");
	}

	public String getName() {
		return getAttribute("name");
	}

}
