/*
 * Parses one chart series into a SeriesBuilder by routing each child element to a reader and
 * filing that reader's result when the child closes. Value children (yVal or val, xVal,
 * bubbleSize) go through NumberRefWrapperReader, and categories go through ReferenceReader. The
 * order and smooth values are read from their val attribute instead. closeChild decides the key:
 * val is stored as yVal, data points by their idx, trendlines are appended, and everything else is
 * stored under its local name.
 */
package com.quaviza.chart.parse2;

import com.quaviza.ooxml.XmlNode;
import com.quaviza.chart.parse.SeriesBuilder;
import com.quaviza.openxml.sax.ElementHandler;
import com.quaviza.openxml.sax.NodeElementHandler;
import com.quaviza.drawing.sax.ShapePropsParser;

import org.xml.sax.Attributes;

public class SeriesParser extends ElementHandler {
	
	@Override
	public void openChild(String uri, String localName, String qName, Attributes atts) {
		// val and yVal share one reader here, and closeChild files both under the key yVal.
		if(localName.equalsIgnoreCase("yVal") || localName.equalsIgnoreCase("val")) {
			childHandler = new NumberRefWrapperReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("xVal")) {
			childHandler = new NumberRefWrapperReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("bubbleSize")) {
			childHandler = new NumberRefWrapperReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("cat")) {
			childHandler = new ReferenceReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("marker")) {
			childHandler = new MarkerHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("tx")) {
			childHandler = new TextReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("dLbls")) {
			childHandler = new DataLabelsReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("spPr")) {
			childHandler = new ShapePropsParser();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("order")) {
			// order and smooth are plain attributes, so no child handler is installed for them.
			String val = atts.getValue("val");
			if(val != null) {
				result.putAttribute("order", val);
			}
		}
		else if(localName.equalsIgnoreCase("smooth")) {
			String val = atts.getValue("val");
			if(val != null) {
				result.putAttribute("smooth", val);
			}
		}
		else if(localName.equalsIgnoreCase("pictureOptions")) {
			// pictureOptions is read by the generic NodeElementHandler rather than a dedicated
			// reader.
			childHandler = new NodeElementHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("dPt")) {
			// dPt children are read with SeriesReader, and closeChild then needs their idx
			// attribute to file them.
			childHandler = new SeriesReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else if(localName.equalsIgnoreCase("trendline")) {
			childHandler = new TrendlineReader();
			childHandler.beginElement(uri, localName, qName, atts);
		}
		else {
			childHandler = getFallbackHandler();
			childHandler.beginElement(uri, localName, qName, atts);
		}
	}

	@Override
	public void openNode(String uri, String localName, String qName, Attributes atts) {
		result = new SeriesBuilder();
	}

	@Override
	public void closeChild(String uri, String localName, String qName) {
		XmlNode node = childHandler.getResult();
		if(node != null) {
			if(localName.equalsIgnoreCase("yVal") || localName.equalsIgnoreCase("val")) {
				result.putChild("yVal", node);
			}
			else if(localName.equalsIgnoreCase("xVal")) {
				result.putChild("xVal", node);
			}
			else if(localName.equalsIgnoreCase("bubbleSize")) {
				result.putChild("bubbleSize", node);
			}
			else if(localName.equalsIgnoreCase("dPt")) {
				// data points are keyed by their index
				String idx = node.getAttribute("idx");
				// A data point without an idx attribute is dropped. One with idx 3 is stored under
				// the key "3".
				if(idx != null) {
					result.putChild(idx, node);
				}
			}
			else if(localName.equalsIgnoreCase("trendline")) {
				// Unlike the other children, trendlines are added without a key, so one series can
				// carry several of them.
				result.addChild(node);
			}
			else {
				result.putChild(localName, node);
			}
		}
	}

	@Override
	public void readText(char[] chars, int start, int length) {
	}
}
