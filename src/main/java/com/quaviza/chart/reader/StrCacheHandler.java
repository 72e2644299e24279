/*
 * Parses a string reference into a StringReference. A "strCache" child goes to a PtHandler that
 * collects its points, an "f" child goes to a TextContentHandler, and any other element goes to
 * the spare child. handleEnd stores each non-null child result in the reference under the ending
 * element's local name.
 */
package com.quaviza.chart.reader;

import com.quaviza.opc.ElementNode;
import com.quaviza.xlsx.opc.chart.StringReference;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class StrCacheHandler extends ElementHandler {

@Override
public void handleText(char[] chs, int start, int len) {
}

@Override
public void handleStart(String url, String localName, String qName,
		Attributes atts) {
	if (localName.equalsIgnoreCase("strCache")) {
		child = new PtHandler();
		child.begin(url, localName, qName, atts);
	}
	else if (localName.equalsIgnoreCase("f")) {
		child = new TextContentHandler();
		child.begin(url, localName, qName, atts);
	}
	else {
		child = getSpareChild();
		child.begin(url, localName, qName, atts);
	}

}

public void openResult(String url, String localName, String qName, Attributes atts ) {
	result = new StringReference();

}

public void handleEnd(String url, String localName, String qName) {
	ElementNode node = child.getResult();
	if (node != null) {		
			result.putChild(localName, node);
	}
}

}
