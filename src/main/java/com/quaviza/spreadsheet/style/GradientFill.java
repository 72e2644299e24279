package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

/**
 * A gradientFill of a fill: its type, degree and edge attributes, and its stops; it adds no
 * accessors.
 */
public class GradientFill extends ElementNode {

	public GradientFill() {
		super();
	}
	
}
