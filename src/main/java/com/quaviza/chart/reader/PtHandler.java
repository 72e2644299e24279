package com.quaviza.chart.reader;

import com.quaviza.opc.ElementNode;
import com.quaviza.drawing.chart.StrCacheNode;
import com.quaviza.xlsx.parse.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Collects the "pt" points of a cache into a StrCacheNode. Each point's value is read by a
 * ValueHandler, and the point's idx attribute is copied when present.
 */
public class PtHandler extends ElementHandler {

	@Override
	public void handleText(char[] chs, int start, int len) {
	}

	@Override
	public void handleStart(String url, String localName, String qName,
			Attributes atts) {
		if (localName.equalsIgnoreCase("pt")) {
			String idx = atts.getValue("idx");
			if(idx!=null)
				result.putAttribute("idx", idx);
			
			child = new ValueHandler();
			child.begin(url, localName, qName, atts);
		} else {
			child = getSpareChild();
			child.begin(url, localName, qName, atts);
		}

	}

	public void openResult(String url, String localName, String qName,
			Attributes atts) {
		result = new StrCacheNode();

	}

	/**
	 * Only results of "pt" elements are kept. Results of any other child, and null results, are
	 * dropped.
	 */
	public void handleEnd(String url, String localName, String qName) {
		ElementNode node = child.getResult();
		if (node != null) {
			if (localName.equalsIgnoreCase("pt")) {
				result.addChild(node);
			} 
		}
	}

}
