/*
 * Turns the parsed chartSpace node tree into the chart library's ChartModel. createModel walks
 * from chart to its title, legend and plotArea. Each chart group in plotArea becomes a DrawingArea
 * through createArea, whose series become DataRecords through createRecord, and each visible axis
 * becomes a range or a category axis according to its axPos. The small parsers at the end turn
 * missing or bad text into 0, a fallback or NaN, so absent attributes never throw. Areas and axes
 * are matched only through the same id sum.
 */
package com.SyneDor.docx2html.chart;

import com.SyneDor.docx2html.model.Constants;
import com.SyneDor.docx2html.model.XmlNode;
import com.SyneDor.layout.FillStyle;
import com.SyneDor.layout.LineStyle;
import com.quaviza.chart.data.CellSlot;
import com.quaviza.chart.data.ChartLabel;
import com.quaviza.chart.data.ChartModel;
import com.quaviza.chart.data.ChartPlot;
import com.quaviza.chart.data.ColorPalette;
import com.quaviza.chart.data.DataRecord;
import com.quaviza.chart.data.DrawingArea;
import com.quaviza.chart.data.PlotState;
import com.quaviza.chart.data.SeriesData;
import com.quaviza.chart.data.SeriesRange;
import com.quaviza.e.chart.ChartXmlUtils;

import org.apache.poi.render.SolidStyle;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A chart of a document, read by ChartReader (c:chartSpace), with the fill and outline of the frame
 * it stands in. createModel hands it to the chart views (com.quaviza.chart.ChartBody) in their own
 * model.
 */
public class ChartDrawing {

	/**
	 * The root node. When it has no chart child, createModel still returns a model, with a
	 * disabled title, legend position 0 and an empty plot.
	 */
	public final XmlNode chartSpace;
	public FillStyle fill = null;
	public LineStyle outline = null;

	public ChartDrawing(XmlNode chartSpace) {
		this.chartSpace = chartSpace;
	}

	/**
	 * Each chart group becomes an area named by the sum of its axis ids, the name its axes share
	 * (axId + crossAx); each series a record coloured by its order. The left axis gives the value
	 * axis format, the bottom axis the category labels and the right axis the second value axis.
	 */
	public ChartModel createModel() {
		ChartModel model = new ChartModel();
		XmlNode chart = chartSpace.getChild("chart");

		ChartLabel title = new ChartLabel();
		XmlNode titleNode = chart != null ? chart.getChild("title") : null;
		// The title is enabled only when a title node exists, autoTitleDeleted is not on and
		// textOf finds some text; otherwise the label keeps its defaults.
		if (titleNode != null && !isOn(chart.getAttribute("autoTitleDeleted"))) {
			String text = textOf(titleNode.getChild("tx"));
			if (text != null) {
				title.setTitle(text);
				title.setEnabled(true);
			}
		}
		model.setLegend(title);

		PlotState state = new PlotState();
		XmlNode legend = chart != null ? chart.getChild("legend") : null;
		// Without a legend, the position is 0.
		state.setPosition(legend != null ? ChartXmlUtils.parseLabelPosition(legend.getAttribute("legendPos")) : 0);
		model.setState(state);

		ChartPlot plot = new ChartPlot();
		XmlNode plotArea = chart != null ? chart.getChild("plotArea") : null;
		if (plotArea != null && plotArea.childList != null) {
			for (Iterator it = plotArea.childList.iterator(); it.hasNext(); ) {
				XmlNode node = (XmlNode) it.next();
				// Children of any other type are skipped.
				if (node.type == Constants.typeChart.intValue()) {
					plot.addArea(createArea(node));
				} else if (node.type == Constants.typeValueAxis.intValue()
						|| node.type == Constants.typeCategoryAxis.intValue()) {
					// A deleted axis is dropped before its position is read, so it sets nothing on
					// the plot.
					if (isOn(node.getAttribute("delete"))) {
						continue;
					}
					String pos = node.getAttribute("axPos");
					// An axis with no axPos, or with a value other than l, r or b, is also left
					// out.
					if ("l".equalsIgnoreCase(pos)) {
						plot.setXTitle(createRange(node));
					} else if ("r".equalsIgnoreCase(pos)) {
						plot.setYTitle(createRange(node));
					} else if ("b".equalsIgnoreCase(pos)) {
						SeriesData axis = new SeriesData();
						axis.setID(axisId(node));
						axis.setTitle(textOf(node.getChild("title")));
						axis.setName(node.getAttribute("numFmt"));
						// tickLblSkip defaults to 1 when it is missing or not a number.
						axis.setColumnCount(toInt(node.getAttribute("tickLblSkip"), 1));
						plot.setXAxis(axis);
					}
				}
			}
		}
		model.setPlot(plot);
		model.update();
		return model;
	}

	private static DrawingArea createArea(XmlNode group) {
		DrawingArea area = new DrawingArea();
		long ids = 0;
		// The style comes from radarStyle, else from grouping, else from scatterStyle, which is
		// null when none of the three is present.
		area.setKind(ChartXmlUtils.parseChartType(group.getAttribute("chartType")));
		String style = group.getAttribute("radarStyle");
		if (style != null) {
			area.setStyle(ChartXmlUtils.parseLineStyle(style));
		} else if ((style = group.getAttribute("grouping")) != null) {
			area.setStyle(ChartXmlUtils.parseGrouping(style));
		} else {
			area.setStyle(ChartXmlUtils.parseScatterStyle(group.getAttribute("scatterStyle")));
		}
		if (group.childList != null) {
			for (Iterator it = group.childList.iterator(); it.hasNext(); ) {
				XmlNode node = (XmlNode) it.next();
				if (node.type == Constants.typeAxisId.intValue()) {
					// Axis ids are summed, so ids 100 and 200 give 300. That is the same value
					// axisId returns for the axis with axId 100 and crossAx 200, which ties the
					// area to its axes.
					ids += toLong(node.value);
				} else if (node.type == Constants.typeSeries.intValue()) {
					area.addRecord(createRecord(node));
				}
			}
		}
		area.setName(ids + "");
		return area;
	}

	private static DataRecord createRecord(XmlNode series) {
		DataRecord record = new DataRecord();
		// A missing or bad order gives -1, which is stored as is but clamped to 0 when picking the
		// colour.
		int order = toInt(series.getAttribute("order"), -1);
		record.setName(textOf(series.getChild("tx")));
		record.setOrder(order);
		record.setLabels(pointsOf(series.getChild("cat")));
		HashMap values = pointsOf(series.getChild("yVal"));
		record.setValues(values);
		// There is one cell per yVal point, all in the series colour; a series without yVal gets
		// an empty value map and no cells.
		CellSlot[] cells = new CellSlot[values.size()];
		int color = ColorPalette.getColor(Math.max(order, 0));
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new CellSlot(record);
			cells[i].fill = new SolidStyle(color);
		}
		record.setCells(cells);
		return record;
	}

	private static SeriesRange createRange(XmlNode axis) {
		SeriesRange range = new SeriesRange();
		range.setID(axisId(axis));
		range.setTitle(textOf(axis.getChild("title")));
		range.setName(axis.getAttribute("numFmt"));
		XmlNode scaling = axis.getChild("scaling");
		if (scaling != null) {
			// Missing or unparsable min and max values become NaN.
			range.setLowerBound(toFloat(scaling.getAttribute("min")));
			range.setUpperBound(toFloat(scaling.getAttribute("max")));
		}
		return range;
	}

	/**
	 * The points of a data source (cat, val) by their idx: from the cache of a numRef or strRef,
	 * or from a numLit or strLit.
	 */
	private static HashMap pointsOf(XmlNode source) {
		HashMap points = new HashMap();
		if (source == null) {
			return points;
		}
		XmlNode cache = null;
		// Sources are tried in the order numRef, strRef, numLit, strLit, and only the first one
		// present is read.
		if (source.getChild("numRef") != null) {
			cache = source.getChild("numRef").getChild("numCache");
		} else if (source.getChild("strRef") != null) {
			cache = source.getChild("strRef").getChild("strCache");
		} else if (source.getChild("numLit") != null) {
			cache = source.getChild("numLit");
		} else if (source.getChild("strLit") != null) {
			cache = source.getChild("strLit");
		}
		if (cache != null && cache.childList != null) {
			for (Iterator it = cache.childList.iterator(); it.hasNext(); ) {
				XmlNode pt = (XmlNode) it.next();
				XmlNode v = pt.getChild("v");
				String idx = pt.getAttribute("idx");
				// Points lacking idx or v are skipped. Values are trimmed and keyed by the idx
				// string, so a repeated idx keeps the later value.
				if (idx != null && v != null && v.value != null) {
					points.put(idx, v.value.trim());
				}
			}
		}
		return points;
	}

	/**
	 * The text of a tx or title: its plain value, the first cached string of its reference, or
	 * the text runs of its rich text.
	 */
	static String textOf(XmlNode node) {
		if (node == null) {
			return null;
		}
		// A nested tx is followed first, so a title resolves through its tx to the text inside.
		if (node.getChild("tx") != null) {
			return textOf(node.getChild("tx"));
		}
		if (node.getChild("v") != null) {
			return node.getChild("v").value;
		}
		if (node.getChild("strRef") != null) {
			XmlNode cache = node.getChild("strRef").getChild("strCache");
			// Only the first cached point is used, and an empty cache gives null.
			XmlNode pt = cache != null ? cache.getChildAt(0) : null;
			return pt != null && pt.getChild("v") != null ? pt.getChild("v").value : null;
		}
		StringBuilder text = new StringBuilder();
		collectRuns(node.getChild("rich"), text);
		// This returns null rather than an empty string when no run text is found, which
		// createModel relies on to leave the title disabled.
		return text.length() > 0 ? text.toString() : null;
	}

	private static void collectRuns(XmlNode node, StringBuilder text) {
		if (node == null) {
			return;
		}
		// Every node named t anywhere below contributes its value, and keyed children are visited
		// before list children.
		if ("t".equals(node.name) && node.value != null) {
			text.append(node.value);
		}
		if (node.children != null) {
			for (Iterator it = node.children.values().iterator(); it.hasNext(); ) {
				collectRuns((XmlNode) it.next(), text);
			}
		}
		if (node.childList != null) {
			for (Iterator it = node.childList.iterator(); it.hasNext(); ) {
				collectRuns((XmlNode) it.next(), text);
			}
		}
	}

	private static String axisId(XmlNode axis) {
		// For example, axId "100" and crossAx "200" give "300", and a missing id counts as 0.
		return (toLong(axis.getAttribute("axId")) + toLong(axis.getAttribute("crossAx"))) + "";
	}

	private static boolean isOn(String value) {
		// Null and any other value count as off.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	private static long toLong(String value) {
		try {
			// Null input throws inside the try, so it also yields 0.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static int toInt(String value, int fallback) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	private static float toFloat(String value) {
		try {
			return Float.parseFloat(value.trim());
		} catch (Exception e) {
			return Float.NaN;
		}
	}
}
