/*
 * Builds an RGraph Line script. buildValues makes cumulative values for "stacked" and scales
 * cumulative values to 100 for "percentStacked". groupingOption then tops a percent axis at 100.
 * extraOption adds the marker shapes and the frame's scaling limits.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

public class LineChart extends ChartBase {

	public LineChart(String canvasid, GraphicFrame chartData) {
		super(canvasid, chartData);
	}

	protected void prepare() {
		super.prepare();
		if (dataJs != null) {
			script = "var " + varName + " = new RGraph.Line('" + canvasId
					+ "'," + dataJs + ")" + 
					".set('shadow', 'false').set('shadow.offsetx', 0).set('shadow.offsety', 0).set('shadow.blur', 0)";
		}
	}

	@Override
	protected void buildValues() {
		if (seriesValues != null) {
			if (grouping != null && grouping.equalsIgnoreCase("percentStacked"))
				dataJs = ChartDataUtils.scaledCumulativeJs(seriesValues, 100);
			else if (grouping != null && grouping.equalsIgnoreCase("stacked"))
				dataJs = ChartDataUtils.cumulativeJs(seriesValues);
			else
				dataJs = ChartDataUtils.rowsJs(seriesValues);
		}
	}

	@Override
	protected String extraOption() {
		String s = "";
		if (tickMarks != null)
			s += ".set('tickmarks', " + ChartDataUtils.markerShapes(tickMarks)
					+ ")";
		// Each limit is written only when numberJs accepts it, so a non-numeric scaling value adds
		// no setting rather than invalid JavaScript.
		String maxJs = numberJs(maxValue);
		String minJs = numberJs(minValue);
		if (maxJs != null) {
			s += ".set('ymax', " + maxJs + ")";
		}
		if (minJs != null)
			s += ".set('ymin', " + minJs + ")";
		try {
			if (maxValue != null && minValue != null) {
				float f_max = Float.parseFloat(maxValue);
				float f_min = Float.parseFloat(minValue);
				// A narrow range gets one decimal on the scale; for example, max "4" and min "1"
				// differ by 3. A value Float cannot parse goes to the catch and skips only this
				// step.
				if (f_max - f_min < 5) {
					s += ".set('scale.decimals', 1)";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	// returns the value as a JavaScript number literal, or null if it is not a finite number
	private static String numberJs(String v) {
		if (v == null)
			return null;
		String t = v.trim();
		double d;
		try {
			d = Double.parseDouble(t);
		} catch (NumberFormatException e) {
			return null;
		}
		if (Double.isNaN(d) || Double.isInfinite(d))
			return null;
		// Text made only of digits, sign, point and exponent passes through unchanged, e.g. "1e3".
		// Any other form the parser accepted, such as "2.5f", is rewritten as Double's own string,
		// "2.5".
		for (int k = 0; k < t.length(); k++) {
			if ("0123456789.-+eE".indexOf(t.charAt(k)) < 0)
				return String.valueOf(d);
		}
		return t;
	}

	@Override
	protected String groupingOption() {
		String s = "";
		if (grouping != null && grouping.equalsIgnoreCase("percentStacked")) {
			s += ".set('ymax', 100)";
			s += ".set('scale.decimals', 1)";
			s += ".set('units.post', '%')";
			s += ".set('outofbounds', true)";
			gutterLeft += 30;
		}
		return s;
	}

	@Override
	protected String colorsOption() {
		return ".set('colors', " + ChartDataUtils.colorArray(seriesValues.size())
				+ ")";
	}
}
