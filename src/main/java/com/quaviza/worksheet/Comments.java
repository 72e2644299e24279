/*
 * Element node type for a comments part, adding no behavior of its own.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class Comments extends ElementNode {

	public Comments() {

	}
}
