/*
 * Collects an element's text into a new TextNode, and does nothing at start or end tags.
 */
package com.quaviza.chart.reader;

import com.quaviza.drawing.chart.TextNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class TextHandler extends ElementHandler {

@Override
public void handleText(char[] chs, int start, int len) {
	// A SAX parser may split one text run across several calls, so later chunks are appended
	// rather than replacing the first.
	String s = new String(chs, start, len);
	if (result.value == null) {
		result.value = s;
	} else {
		result.value = result.value.concat(s);
	}	
	
}

@Override
public void handleStart(String url, String localName, String qName,
		Attributes atts) {
	
}

public void openResult(String url, String localName, String qName, Attributes atts ) {
	result = new TextNode();

}

public void handleEnd(String url, String localName, String qName) {
	
}

}
