/*
 * Reads a title's text body into a RichTitle, choosing a handler for each child element. "rich"
 * text goes to a ParagraphHandler, a "v" value to a TextParser, a "strRef" reference to a
 * StrCacheHandler, and any other element to the spare child. At each end tag, a non-null child
 * result is stored under that element's local name, so the RichTitle keeps whichever of these
 * forms the source contained.
 */
package com.quaviza.chart.reader;

import com.quaviza.opc.ElementNode;
import com.quaviza.drawing.chart.RichTitle;
import com.quaviza.xlsx.parse.ElementHandler;
import com.quaviza.drawing2.TextParser;

import org.xml.sax.Attributes;

public class TextBodyHandler extends ElementHandler {

@Override
public void handleText(char[] chs, int start, int len) {
}

@Override
public void handleStart(String url, String localName, String qName,
		Attributes atts) {
	if (localName.equalsIgnoreCase("rich")) {
		child = new ParagraphHandler();
		child.begin(url, localName, qName, atts);
	} else if (localName.equalsIgnoreCase("v")) {
		child = new TextParser();
		child.begin(url, localName, qName, atts);
	} else if (localName.equalsIgnoreCase("strRef")) {
		child = new StrCacheHandler();
		child.begin(url, localName, qName, atts);
	} else {
		child = getSpareChild();
		child.begin(url, localName, qName, atts);
	}

}

public void openResult(String url, String localName, String qName, Attributes atts ) {
	result = new RichTitle();

}

public void handleEnd(String url, String localName, String qName) {
	ElementNode node = child.getResult();
	if (node != null) {		
			result.putChild(localName, node);
	}

}

}
