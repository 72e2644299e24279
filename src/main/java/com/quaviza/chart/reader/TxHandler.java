/*
 * Reads a chart title into a ChartTitle. Its "tx" child is parsed by a TextBodyHandler and any
 * other child by the spare child. Each non-null child result is stored in the title under the
 * child element's local name.
 */
package com.quaviza.chart.reader;

import com.quaviza.opc.ElementNode;
import com.quaviza.drawing.chart.ChartTitle;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

public class TxHandler extends ElementHandler {

@Override
public void handleText(char[] chs, int start, int len) {
}

@Override
public void handleStart(String url, String localName, String qName,
		Attributes atts) {
	if (localName.equalsIgnoreCase("tx")) {
		child = new TextBodyHandler();
		child.begin(url, localName, qName, atts);
	} else {
		child = getSpareChild();
		child.begin(url, localName, qName, atts);
	}

}

public void openResult(String url, String localName, String qName, Attributes atts ) {
	result = new ChartTitle();

}

public void handleEnd(String url, String localName, String qName) {
	ElementNode node = child.getResult();
	if (node != null) {		
			result.putChild(localName, node);
	}

}

}
