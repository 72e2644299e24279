/*
 * Reads a column definition's min/max span, its width only when customWidth is "1", and its hidden
 * flag.
 */
package com.quaviza.worksheet;

import com.quaviza.opc.ElementNode;

public class Column extends ElementNode {

	public int getMin() {
		String c = getAttribute("min");
		// A missing attribute gives -1, while a non-numeric one makes parseInt throw.
		return c != null ? Integer.parseInt(c) : -1;
	}

	public int getMax() {
		String c = getAttribute("max");
		return c != null ? Integer.parseInt(c) : -1;
	}

	public String getWidth() {
		String c = getAttribute("customWidth");
		if (c != null && c.equalsIgnoreCase("1")) {
			return getAttribute("width");
		}
		return null;
	}

	public boolean isHidden() {
		String c = getAttribute("hidden");
		// Accepts "1" or "true" in any letter case.
		return c != null && (c.equalsIgnoreCase("1") || c.equalsIgnoreCase("true"));
	}

}
