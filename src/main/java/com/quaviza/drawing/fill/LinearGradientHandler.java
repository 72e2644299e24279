/*
 * Reads a linear gradient element into a LinearGradientSettings node and copies "ang" and "scaled"
 * when present. Its children and text are ignored.
 */
package com.quaviza.drawing.fill;

import com.quaviza.openxml.model.fill.LinearGradientSettings;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class LinearGradientHandler extends ElementHandler {
	public LinearGradientHandler() {
	}

	@Override
	public void readText(char[] ch, int start, int length) {
	}

	@Override
	public void openChild(String uri, String localName, String qName, Attributes attributes) {
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes attributes) {
		result = new LinearGradientSettings();
		// Both values stay as raw attribute strings, because no angle or boolean is parsed here.
		String ang = attributes.getValue("ang");
		String scaled = attributes.getValue("scaled");
		if (ang != null) {
			result.putAttribute("ang", ang);
		}
		if (scaled != null) {
			result.putAttribute("scaled", scaled);
		}
	}

}
