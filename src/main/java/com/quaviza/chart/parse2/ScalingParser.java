/*
 * Turns a scaling element into a ScalingElement whose max and min attributes come from the val
 * attribute of the max and min children. A child without val adds nothing. Children never produce
 * nested nodes, because closeChild keeps nothing.
 */
package com.quaviza.chart.parse2;

import com.quaviza.chart.parse.ScalingElement;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class ScalingParser extends ElementHandler {
	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("max")) {
			String val = atts.getValue("val");
			if(val != null) {
				result.putAttribute("max", val);
			}
		}
		
		if(localName.equalsIgnoreCase("min")) {
			String val = atts.getValue("val");
			if(val != null) {
				result.putAttribute("min", val);
			}
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		// openNode creates the node that openChild writes into, so it has to run before any child
		// is opened.
		result = new ScalingElement();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}

}
