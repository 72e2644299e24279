/*
 * Base of the chart script builders. It loads a GraphicFrame's data into public fields and turns
 * the values into a JavaScript data expression. toScript then appends RGraph option setters to the
 * constructor script that a subclass writes in prepare. The gutter fields are shared state: the
 * title, axis-title and grouping options enlarge them, and gutterOption, appended just before
 * draw, emits the totals. Used directly, this class never sets script, so its toScript returns
 * null.
 */
package com.quaviza.chart.data2;

import android.graphics.Point;

import com.quaviza.drawing.anchor.GraphicFrame;

import java.util.ArrayList;

public class ChartBase {
	/**
	 * These spacing values are static and not final, so they are shared by every chart. titleGap,
	 * xAxisTitleGap and yAxisTitleGap are added to gutters. axisTitleSize is both the axis-title
	 * font size and that title's offset from the canvas edge.
	 */
	protected static int titleGap = 20;
	protected static int xAxisTitleGap = 15;
	protected static int yAxisTitleGap = 40;
	protected static int axisTitleSize = 10;

	public String canvasId = null;
	public GraphicFrame chartData = null; // holds all the data for the chart

	public ArrayList seriesValues = null;
	public ArrayList scatterX=null;
	public ArrayList labels = null;
	public ArrayList keys = null;
	public ArrayList tickMarks = null; // marker symbol of each series, the line chart's tickmarks option
	public String subtitle = null;
	public Point canvasSize = null; // canvas size
	public boolean showKey = false;
	public boolean showPercent = false;

	public ArrayList extraValues = null;

	public String maxValue = null;
	public String minValue = null;
	public String barDirection = null;
	public String grouping = null;

	// the chart title
	public String title = null;

	public String xAxisTitle = null;
	public String yAxisTitle = null;

	protected String script = null; // the script for the chart

	// data js expression for the chart, extracted from seriesValues.
	protected String dataJs = null;

	protected String varName = null;
	/**
	 * Gutters start at 25 and only grow, inside the option methods. With a title, an x-axis title
	 * and a y-axis title, they reach top 45, bottom 40 and left 65.
	 */
	protected int gutterTop = 25, gutterBottom = 25, gutterLeft = 25, gutterRight = 25;

	public ChartBase(String canid, GraphicFrame cdata) {
		canvasId = canid;
		varName = canvasId + "name";
		chartData = cdata;
	}

	// escapes text for use inside a single-quoted JavaScript string
	protected static String escapeJs(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int k = 0; k < s.length(); k++) {
			char ch = s.charAt(k);
			switch (ch) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			// '<' becomes \x3c, so the text cannot form a closing </script> tag when the script
			// sits inside an HTML page.
			case '<': sb.append("\\x3c"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Copies the frame's data into the fields. It runs on every prepare, and canvasSize becomes a
	 * fresh Point only when none has been set.
	 */
	protected void loadData() {
		ArrayList sField = chartData.getYValues();
		ArrayList cField = chartData.getCategories();
		String bField = chartData.getBarDirection();
		String gField = chartData.getGrouping();
		ArrayList tField = chartData.getSymbols();
		ArrayList kkField = chartData.getSeriesNames();
		boolean shField = chartData.hasLegend();
		String showPercentField = chartData.getShowPercent();
		String tiField = chartData.getTitle();
		String xTitleField = chartData.getCatAxisTitle();
		String yTitleField = chartData.getValAxisTitle();
		String maxSField = chartData.getScalingMax();
		String miSField = chartData.getScalingMin();
		seriesValues = sField;
		labels = cField;
		barDirection = bField;
		grouping = gField;
		tickMarks = tField;
		title = tiField;
		xAxisTitle = xTitleField;
		yAxisTitle = yTitleField;
		maxValue = maxSField;
		minValue = miSField;
		if (canvasSize == null) {
			canvasSize = new Point();
		}
		keys = kkField;
		// A null getShowPercent() value turns showPercent on, as does "1". Any other value leaves it
		// false.
		if (showPercentField == null) {
			showPercent = true;
		} else if (showPercentField != null && showPercentField.equals("1")) {
			showPercent = true;
		}
		showKey = shField;
		

	}

	protected void prepare() {
		// Loading must come first, because buildValues reads seriesValues and grouping, which
		// loadData has just set.
		loadData();
		buildValues();
	}

	protected void buildValues() {
		if (seriesValues != null) {
			dataJs = ChartDataUtils.rowsJs(seriesValues);
		}
	}

	protected String groupingOption() {
		return "";
	}

	protected String extraOption() {
		return "";
	}

	protected String titleOption() {

		String s = "";
		if (title != null) {
			gutterTop += titleGap;
			s = ".set('title', '" + escapeJs(title) + "')";
		}
		return s;

	}

	protected String labelsOption() {

		String ln = null;
		if (labels != null) {
			ln = ChartDataUtils.labelArray(labels);
		}

		String lo = "";
		if (ln != null) {
			lo = ".set('labels'," + ln + ")";
		}
		return lo;

	}

	protected String xAxisTitleOption() {
		String s = "";

		if (xAxisTitle != null) {

			gutterBottom += xAxisTitleGap;
			// The title sits axisTitleSize above the canvas bottom, so a 400-high canvas gives y
			// 390. With the fresh Point from loadData, y is 0, which gives -10.
			s = ".set('title.xaxis', '" + escapeJs(xAxisTitle)
					+ "').set('title.xaxis.y', "
					+ (canvasSize.y - axisTitleSize)
					+ ").set('title.xaxis.size', " + axisTitleSize + ")";
		}
		return s;

	}

	protected String yAxisTitleOption() {
		String s = "";
		if (yAxisTitle != null) {
			gutterLeft += yAxisTitleGap;
			s = ".set('title.yaxis', '" + escapeJs(yAxisTitle)
					+ "').set('title.yaxis.x', " + axisTitleSize
					+ ").set('title.yaxis.size', " + axisTitleSize + ")";
		}
		return s;
	}

	protected String colorsOption() {
		return "";
	}

	protected String gutterOption() {
		String s = ".set('gutter.top', " + gutterTop + ").set('gutter.bottom', "
				+ gutterBottom + ").set('gutter.left', " + gutterLeft + ").set('gutter.right', "
				+ gutterRight + ")";
		return s;
	}

	protected String keyOption() {
		String s = "";
		if (!showKey) {

		} else {
			// A key is emitted only when the frame has a legend and seriesLabels returns a
			// non-null array for the series names.
			String key_s = ChartDataUtils.seriesLabels(keys, Integer.MAX_VALUE);
			if (key_s != null)
				s = ".set('key'," + key_s + ")";
		}
		return s;
	}

	public String toScript() {
		prepare();
		// prepare runs on every call. script stays null when there was no data or when the class
		// writes no script, and then no options are built.
		if (script == null) {

			return null;
		}

		// Java evaluates this concatenation left to right. The grouping, axis-title and title
		// options therefore enlarge the gutters before gutterOption reads them; moving
		// gutterOption earlier would lose those increments.
		String s = script + groupingOption() + labelsOption()
				+ xAxisTitleOption() + yAxisTitleOption() + titleOption()
				+ colorsOption() + extraOption() + keyOption() + gutterOption()
				+ ".draw();";
		return s;

	}

	

}
