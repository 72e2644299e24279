package com.quaviza.drawing.color;

import com.quaviza.opc.ElementNode;

/**
 * The twelve theme colours in document order: dk1, lt1, dk2, lt2, accent1 to accent6, hlink,
 * folHlink.
 */
public class ColorScheme extends ElementNode {

	/**
	 * Spreadsheet theme indices put the light colour first: 0 is lt1, 1 dk1, 2 lt2, 3 dk2, and from
	 * 4 on they follow document order.
	 */
	public String getColor(int iIndex) {
		int position = iIndex;
		if (iIndex >= 0 && iIndex < 4) {
			position = iIndex ^ 1;
		}
		ElementNode e = this.getChildAt(position);
		return e instanceof ColorChoice ? ((ColorChoice) e).toCss() : null;
	}

}
