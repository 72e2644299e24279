/*
 * Wraps a merge-cell element and exposes only its range text from the ref attribute.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class MergeCell extends ElementNode {

	public String getRef() {
		return getAttribute("ref");
	}
}
