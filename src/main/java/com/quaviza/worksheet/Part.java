/*
 * Generic element node for a part; LinkResolver reads hyperlink entries from it by name.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class Part extends ElementNode {

	public Part() {
	}
}
