/*
 * Builds the plot-area node by sending chart groups, axes, layout and shape properties to their
 * own child handlers; onElementEnd attaches each resulting model once the child closes. Chart
 * groups are appended with type typeChart and a chartType attribute. Value axes, category or date
 * axes, and layout are appended with their own types, and any other child is stored by element
 * name. Repeated chart groups and axes are all kept, in the order they close.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.docx2html.parser.ElementHandler;
import com.SyneDor.docx2html.content.ShapePropertiesHandler;

import org.xml.sax.Attributes;

public class PlotAreaHandler extends ElementHandler {

	public PlotAreaHandler(DocumentRenderer reader) {
		super(reader);
	}

	@Override
	public void onElementStart(String uri, String localName,
			String qName, Attributes attributes) {
		// All chart families share ChartGroupHandler. The family is recorded later, in onElementEnd,
		// from the element name.
		if ((localName.equalsIgnoreCase("barChart"))
				|| (localName.equalsIgnoreCase("bar3DChart"))
				|| (localName.equalsIgnoreCase("lineChart"))
				|| (localName.equalsIgnoreCase("line3DChart"))
				|| (localName.equalsIgnoreCase("pieChart"))
				|| (localName.equalsIgnoreCase("pie3DChart"))
				|| (localName.equalsIgnoreCase("areaChart"))
				|| (localName.equalsIgnoreCase("area3DChart"))
				|| (localName.equalsIgnoreCase("scatterChart"))
				|| (localName.equalsIgnoreCase("doughnutChart"))
				||(localName.equalsIgnoreCase("radarChart"))
				||(localName.equalsIgnoreCase("bubbleChart"))
				||(localName.equalsIgnoreCase("stockChart"))) {
			// A fresh ChartGroupHandler per group keeps one group's settings out of the next.
			child = new ChartGroupHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}

		// catAx, dateAx and valAx all use AxisHandler; the kind of axis is told apart only when
		// the element ends, by the type set there.
		if ((localName.equalsIgnoreCase("catAx"))
				|| (localName.equalsIgnoreCase("dateAx"))) {
			child = new AxisHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		if (localName.equalsIgnoreCase("valAx")) {
			child = new AxisHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		if (localName.equalsIgnoreCase("layout")) {
			child = new LayoutHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		if (localName.equalsIgnoreCase("spPr")) {
			child = new ShapePropertiesHandler(listener);
			child.beginElement(uri, localName, qName,
					attributes);
			return;
		}
		child = getNextHandler();
		child.beginElement(uri, localName, qName,
				attributes);
	}

	@Override
	public void initElement(String uri, String localName,
			String qName, Attributes attributes) {
		model = new XmlNode();
	}

	@Override
	public void onElementEnd(String uri, String localName,
			String qName) {
		// If the child handler produced no model, nothing is added, whatever element closed.
		XmlNode childModel = child.getModel();
		if (childModel != null) {
			// 3D variants collapse to their 2D name: a bar3DChart element yields a node with
			// chartType "barChart" and type typeChart, appended after any earlier groups.
			if ((localName.equalsIgnoreCase("barChart"))
					|| (localName.equalsIgnoreCase("bar3DChart"))) {

				childModel.setAttribute("chartType", "barChart");

				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			}
			else if ((localName.equalsIgnoreCase("lineChart"))
					|| (localName.equalsIgnoreCase("line3DChart"))) {

				childModel.setAttribute("chartType", "lineChart");

				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			}

			else if ((localName.equalsIgnoreCase("pieChart"))
					|| (localName.equalsIgnoreCase("pie3DChart"))) {

				childModel.setAttribute("chartType", "pieChart");
				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			}

			else if ((localName.equalsIgnoreCase("scatterChart"))) {

				// scatterChart has no 3D variant in this chain, so only the exact name maps to
				// "scatterChart".
				childModel.setAttribute("chartType", "scatterChart");
				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			}

			// Everything outside this chain is stored by name
			else if ((localName.equalsIgnoreCase("areaChart"))
					|| (localName.equalsIgnoreCase("area3DChart"))) {

				// areaChart and area3DChart both become "areaChart". This chain ends in the
				// keyed fallback.
				childModel.setAttribute("chartType", "areaChart");
				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			} else if ((localName.equalsIgnoreCase("doughnutChart"))) {

				childModel.setAttribute("chartType", "doughnutChart");
				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			} else if (localName.equalsIgnoreCase("radarChart")) {

				childModel.setAttribute("chartType", "radarChart");

				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			} else if (localName.equalsIgnoreCase("bubbleChart")) {

				childModel.setAttribute("chartType", "bubbleChart");

				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			} else if (localName.equalsIgnoreCase("stockChart")) {

				childModel.setAttribute("chartType", "stockChart");

				childModel.type = Constants.typeChart;
				model.addChild(childModel);
			} else if (localName.equalsIgnoreCase("valAx")) {
				// Value axes are typed typeValueAxis and appended, so a chart with two value axes
				// keeps both.
				childModel.type = Constants.typeValueAxis;

				model.addChild(childModel);

			} else if (localName.equalsIgnoreCase("catAx")
					|| localName.equalsIgnoreCase("dateAx")) {
				// dateAx gets the same type as catAx, so later code cannot tell a date axis from a
				// category axis by type alone.
				childModel.type = Constants.typeCategoryAxis;
				model.addChild(childModel);

			} else if (localName.equalsIgnoreCase("layout")) {
				// The plot-area layout is appended as a typed child instead of being stored under
				// "layout".
				childModel.type =Constants.typeLayout;

				model.addChild(childModel);
			} else {
				// For example, a spPr child is stored under the key "spPr".
				model.putChild(localName, childModel);
			}
		}

	}

	@Override
	public void onText(char[] text, int start, int length) {
	}
}
