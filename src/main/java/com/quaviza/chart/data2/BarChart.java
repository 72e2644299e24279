/*
 * Turns the frame's bar data into an RGraph script: an HBar when barDirection is "bar", otherwise
 * a Bar. buildValues picks the column data and scales it to 100 for percent stacking.
 * groupingOption adds the stacking mode and the percent scale. The axis-title options swap the two
 * titles for horizontal bars. Each of these can widen a gutter, and ChartBase.gutterOption reads
 * the gutters after them.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

public class BarChart extends ChartBase {

	public BarChart(String canvasid, GraphicFrame chartData) {
		super(canvasid, chartData);
	}

	protected void prepare() {
		super.prepare();
		if (dataJs != null) {
			if (barDirection != null && barDirection.equalsIgnoreCase("bar"))
				script = "var " + varName + " = new RGraph.HBar('" + canvasId
						+ "'," + dataJs + ")";
			else
				script = "var " + varName + " = new RGraph.Bar('" + canvasId
						+ "'," + dataJs + ")";
			script += ".set('shadow', 'false').set('shadow.offsetx', 0).set('shadow.offsety', 0).set('shadow.blur', 0)";
		}
	}

	@Override
	protected void buildValues() {
		if (seriesValues != null) {
			// The scale of 100 passed to scaledColumnsJs matches the fixed axis maximum of 100
			// that groupingOption sets for "percentStacked".
			if (grouping != null && grouping.equalsIgnoreCase("percentStacked"))
				dataJs = ChartDataUtils.scaledColumnsJs(seriesValues, 100);
			else
				dataJs = ChartDataUtils.columnsJs(seriesValues);
		}
	}

	@Override
	protected String groupingOption() {
		String s = "";
		// A null grouping or "clustered" gives grouped bars. Any other value, such as "stacked",
		// "standard" or "percentStacked", gives stacked bars.
		if (grouping != null && !grouping.equalsIgnoreCase("clustered")) {
			s += ".set('grouping', 'stacked')";
		} else
			s += ".set('grouping', 'grouped')";
		if (grouping != null && grouping.equalsIgnoreCase("percentStacked")) {
			// On an HBar the value axis runs horizontally, so the percent maximum goes to xmax
			// there and to ymax on a vertical Bar. The left gutter then grows by 30 before
			// gutterOption reads it, e.g. from 25 to 55.
			if (isHorizontal())
				s += ".set('xmax', 100)";
			else
				s += ".set('ymax', 100)";
			s += ".set('units.post', '%')";
			s += ".set('scale.decimals', 1)";
			gutterLeft += 30;

		}
		return s;
	}

	@Override
	protected String colorsOption() {
		return ".set('colors', " + ChartDataUtils.colorArray(seriesValues.size())
				+ ")";
	}

	protected boolean isHorizontal() {
		boolean isH = false;
		// Only "bar", in any case, is horizontal. Null, "col" or any other value draws vertical
		// bars.
		if (barDirection != null && barDirection.equalsIgnoreCase("bar"))
			isH = true;
		return isH;
	}

	// a horizontal bar chart swaps the two axis titles
	@Override
	protected String xAxisTitleOption() {
		String s = "";
		if (isHorizontal()) {
			if (yAxisTitle != null) {
				// On a horizontal chart the bottom title is the value-axis title, yAxisTitle. It
				// is placed axisTitleSize above the canvas bottom, so a 300-high canvas puts it at
				// y 290.
				gutterBottom += xAxisTitleGap;
				s += ".set('title.xaxis', '" + escapeJs(yAxisTitle)
						+ "').set('title.xaxis.y', "
						+ (canvasSize.y - axisTitleSize)
						+ ").set('title.xaxis.size', " + axisTitleSize + ")";
			}
		} else {
			if (xAxisTitle != null) {
				gutterBottom += xAxisTitleGap;
				s += ".set('title.xaxis', '" + escapeJs(xAxisTitle)
						+ "').set('title.xaxis.y', "
						+ (canvasSize.y - axisTitleSize)
						+ ").set('title.xaxis.size', " + axisTitleSize + ")";
			}
		}
		return s;
	}

	@Override
	protected String yAxisTitleOption() {
		String s = "";
		if (isHorizontal()) {
			if (xAxisTitle != null) {
				// On a horizontal chart the category title, xAxisTitle, goes on the left axis and
				// widens the left gutter by yAxisTitleGap.
				gutterLeft += yAxisTitleGap;
				s += ".set('title.yaxis', '" + escapeJs(xAxisTitle)
						+ "').set('title.yaxis.x', " + axisTitleSize
						+ ").set('title.yaxis.size', " + axisTitleSize + ")";
			}
		} else {
			if (yAxisTitle != null) {
				gutterLeft += yAxisTitleGap;
				s += ".set('title.yaxis', '" + escapeJs(yAxisTitle)
						+ "').set('title.yaxis.x', " + axisTitleSize
						+ ").set('title.yaxis.size', " + axisTitleSize + ")";
			}
		}
		return s;
	}
}
