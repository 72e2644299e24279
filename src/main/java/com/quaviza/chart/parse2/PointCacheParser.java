/*
 * Collects cached data points into an AxisNode. PointHandler parses each pt child, and the result
 * is appended in document order. The count in ptCount is read directly from its val attribute and
 * stored as an attribute. Other children go to the fallback handler, but closeChild keeps only the
 * results of pt children.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.AxisNode;
import com.quaviza.openxml.sax.ElementHandler;

import org.xml.sax.Attributes;

public class PointCacheParser extends ElementHandler {
	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("pt")) {
			childHandler = new PointHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("ptCount")) {
			// No child handler is installed for ptCount, and a missing val leaves the ptCount
			// attribute unset.
			String ptCount = atts.getValue("val");
			if(ptCount != null) {
				result.putAttribute("ptCount", ptCount);
			}
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		result = new AxisNode();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		if(node != null) {
			if(localName.equalsIgnoreCase("pt")) {
				result.addChild(node);
			}
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}
}
