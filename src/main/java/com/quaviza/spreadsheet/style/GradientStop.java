package com.quaviza.spreadsheet.style;

import com.quaviza.opc.ElementNode;

/**
 * A stop of a gradientFill: its position attribute and its color child.
 */
public class GradientStop extends ElementNode {
	
}
