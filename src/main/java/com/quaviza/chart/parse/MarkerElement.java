/*
 * Exposes a marker node's raw symbol attribute, null when absent.
 */
package com.quaviza.chart.parse;

import com.quaviza.ooxml.XmlNode;

public class MarkerElement extends  XmlNode{

	public String getSymbol() {
		return getAttribute("symbol");
	}
}
