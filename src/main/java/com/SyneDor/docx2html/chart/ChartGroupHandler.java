/*
 * Builds one XmlNode for a chart-group element from its SAX events, for any chart family that
 * PlotAreaHandler hands over. Simple settings such as bar direction, grouping or hole size are
 * read from each child's val attribute and stored as string attributes on the node. Series and
 * data-label children are parsed by their own handlers and attached in onElementEnd. initElement
 * must run before onElementStart, since every branch writes into model.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.parser.NamedElementHandler;

import org.xml.sax.Attributes;

public class ChartGroupHandler extends ElementHandler {

	public ChartGroupHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		// Each ser gets a fresh SeriesReader, so state from one series never carries into the
		// next; its model is typed and appended when the element ends, keeping series in document
		// order.
		if (localName.equalsIgnoreCase("ser")) {
			child = new SeriesReader(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		if (localName.equalsIgnoreCase("dLbls")) {
			child = new NamedElementHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		// For these scalar settings a missing val leaves the attribute unset instead of storing
		// null; the value stays a raw string, so gapWidth val="150" becomes attribute gapWidth =
		// "150".
		if (localName.equalsIgnoreCase("barDir")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("barDir", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("grouping")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("grouping", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("marker")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("marker", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("radarStyle")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("radarStyle", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("scatterStyle")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("scatterStyle", str);
			}
			return;
		}
		// axId has no null check: each occurrence becomes its own child typed as an axis id, whose
		// value may be null when val is absent. A group with two axId elements gets two such
		// children.
		if (localName.equalsIgnoreCase("axId")) {
			String str = attributes.getValue("val");

			XmlNode axId = new XmlNode();
			axId.name = "axId";
			axId.value = str;
			axId.type = Constants.typeAxisId;

			model.addChild(axId);
			return;
		}
		if (localName.equalsIgnoreCase("gapWidth")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("gapWidth", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("overlap")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("overlap", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("varyColors")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("varyColors", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("firstSliceAng")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("firstSliceAng", str);
			}
			return;
		}
		if (localName.equalsIgnoreCase("holeSize")) {
			String str = attributes.getValue("val");
			if (str != null) {
				model.setAttribute("holeSize", str);
			}
			return;
		}

		// These two elements are neither recorded nor passed on, and child is left as it was.
		if (localName.equalsIgnoreCase("hiLowLines")
				|| localName.equalsIgnoreCase("upDownBars"))

			return;

		else {
			// Any other element goes to the handler returned by getNextHandler.
			child = getNextHandler();
			child.beginElement(uri, localName, qName,
					attributes);
		}
	}

	@Override
	public void initElement(String uri, String localName,
			String qName, Attributes attributes) {
		model = new XmlNode();
	}

	/**
	 * Only closing names ser and dLbls attach anything, so other non-null child models are
	 * dropped. dLbls is stored by key, while series are appended.
	 */
	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
		XmlNode childModel = child.getModel();
		if (childModel != null) {

			if (localName.equalsIgnoreCase("ser")) {
				childModel.type = Constants.typeSeries;
				model.addChild(childModel);
			} else if (localName.equalsIgnoreCase("dLbls")) {

				model.putChild(localName, childModel);
			}

		}
	}

	@Override
	public void onText(char[] text, int start, int length) {
	}

}
