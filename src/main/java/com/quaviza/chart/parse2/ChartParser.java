/*
 * Builds a PlotAreaBuilder node from a SAX element by handing each child to its own handler: a
 * chart child goes to ChartHandler, spPr goes to ShapePropsParser, and anything else goes to the
 * fallback handler. openNode must run before closeChild, because closeChild stores each non-null
 * child result in the builder under the child's local name.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.PlotAreaBuilder;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.drawing.sax.ShapePropsParser;

import org.xml.sax.Attributes;

public class ChartParser extends ElementHandler {

	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		if(localName.equalsIgnoreCase("chart")) {
			childHandler = new ChartHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("spPr")) {
			childHandler = new ShapePropsParser();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		result = new PlotAreaBuilder();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		if(node != null) {
			result.putChild(localName, node);
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}

}
