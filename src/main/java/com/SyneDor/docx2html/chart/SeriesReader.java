/*
 * Reads one chart series element into a plain XmlNode. Children that carry data, markers, text,
 * labels, shape properties, data points or trendlines are parsed by their own handlers. order and
 * smooth are read directly from their val attribute into the series' own attributes. When a child
 * handler finishes, onElementEnd files its model by element kind, so data sources, indexed points
 * and trendlines each follow a different storage rule.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

/**
 *
 * c:ser
 * 
 */

public class SeriesReader extends ElementHandler {

    public SeriesReader(DocumentRenderer listener) {
	super(listener);
    }

    @Override
    public void initElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	model = new XmlNode();

    }

    @Override
    public void onElementEnd(String namespaceURI, String localName,
	    String qName) {

	// Filing depends on which child ended. cat, marker, tx, dLbls, spPr, pictureOptions and
	// unlisted elements fall to the last branch and are keyed by their local name.
	XmlNode childModel = child.getModel();

	if (childModel != null) {
	    if (localName.equalsIgnoreCase("yVal")) {
		model.putChild("yVal", childModel);
	    } else if (localName.equalsIgnoreCase("val")) {
		// val is stored under the yVal key too
		model.putChild("yVal", childModel);
	    } else if (localName.equalsIgnoreCase("xVal")) {
		model.putChild("xVal", childModel);
	    } else if (localName.equalsIgnoreCase("bubbleSize")) {
		model.putChild("bubbleSize", childModel);
	    } else if (localName.equalsIgnoreCase("dPt")) {
		// Data points are keyed by their idx attribute, so a point with idx 3 is stored under the
		// key 3. A point model without idx is dropped.
		String idx = childModel.getAttribute("idx");
		if (idx != null) {
		    model.putChild(idx, childModel);
		}
	    } else if (localName.equalsIgnoreCase("trendline")) {
		// Trendlines are added with addChild rather than under a key, unlike every other child of
		// the series.
		model.addChild(childModel);
	    } else {
		model.putChild(localName, childModel);
	    }
	}

    }

    @Override
    public void onText(char[] ch, int start, int length) {
    }

    @Override
    public void onElementStart(String namespaceURI, String localName,
	    String qName, Attributes attrs) {

	// yVal, val, xVal, bubbleSize and cat all use DataSourceReader; only the key chosen in
	// onElementEnd tells their models apart.
	if (localName.equalsIgnoreCase("yVal")) {
	    child = new DataSourceReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("val")) {
	    child = new DataSourceReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("xVal")) {
	    child = new DataSourceReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("bubbleSize")) {
	    child = new DataSourceReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("cat")) {
	    child = new DataSourceReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("marker")) {
	    child = new MarkerHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("tx")) {
	    child = new ChartTextReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("dLbls")) {
	    child = new NamedElementHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("spPr")) {
	    child = new ShapePropertiesHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("order")) {
	    // order and smooth start no child handler. Their val is copied onto the series model, and
	    // a missing val leaves the attribute unset.
	    String order_val = attrs.getValue("val");
	    if (order_val != null) {
		model.setAttribute("order", order_val);
	    }

	} else if (localName.equalsIgnoreCase("smooth")) {
	    String smooth_val = attrs.getValue("val");
	    if (smooth_val != null) {
		model.setAttribute("smooth", smooth_val);
	    }
	} else if (localName.equalsIgnoreCase("pictureOptions")) {
	    child = new NamedElementHandler(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("dPt")) {
	    // DataPointReader's model must expose an idx attribute, or onElementEnd discards it.
	    child = new DataPointReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else if (localName.equalsIgnoreCase("trendline")) {
	    child = new TrendlineReader(listener);
	    child.beginElement(namespaceURI, localName, qName, attrs);
	} else {
	    // Unlisted elements go to getNextHandler and, if they yield a model, are stored under
	    // their own name.
	    child = getNextHandler();
	    child.beginElement(namespaceURI, localName, qName, attrs);
	}

    }
}
