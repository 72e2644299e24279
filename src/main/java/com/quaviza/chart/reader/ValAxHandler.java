/*
 * SAX handler that fills a ChartAxis created in openResult. handleStart sets child to the handler
 * for the current element. handleEnd then takes that handler's result and stores it under the
 * element's local name.
 */
package com.quaviza.chart.reader;

import com.quaviza.opc.ElementNode;
import com.quaviza.drawing.chart.ChartAxis;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Builds a ChartAxis, reading its "title" and "scaling" children. Every other child goes to a
 * spare handler.
 */
public class ValAxHandler extends ElementHandler {
	
@Override
public void handleText(char[] chs, int start, int len) {
}

@Override
public void handleStart(String url, String localName, String qName,
		Attributes atts) {
	if (localName.equalsIgnoreCase("title")) {
		child = new TxHandler();
		child.begin(url, localName, qName, atts);
	}
	else if (localName.equalsIgnoreCase("scaling")) {
		child = new ScalingHandler();
		child.begin(url, localName, qName, atts);
	}
	else {
		child = getSpareChild();
		child.begin(url, localName, qName, atts);
	}

}

public void openResult(String url, String localName, String qName, Attributes atts ) {
	result = new ChartAxis();

}

/**
 * Null results are skipped; others are stored under the element's local name.
 */
public void handleEnd(String url, String localName, String qName) {
	// child is the handler that handleStart last assigned, so the start and end callbacks must be
	// paired.
	ElementNode node = child.getResult();
	if (node != null) {		
			result.putChild(localName, node);
	}

}

}
