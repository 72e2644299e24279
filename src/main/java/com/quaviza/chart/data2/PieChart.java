/*
 * Builds an RGraph Pie script with no exploded segment and transparent segment borders. Values go
 * through joinValues. Colors and default key names are sized by totalSize of the series, not by
 * the series count that the line-type charts use. Labels can carry percentages, and the key
 * prefers category labels over series names.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

import java.util.ArrayList;

public class PieChart extends ChartBase {

	public PieChart(String canvasid, GraphicFrame chartData) {
		super(canvasid, chartData);
	}

	protected void prepare() {
		super.prepare();
		if (dataJs != null) {
			script = "var " + varName + " = new RGraph.Pie('" + canvasId
					+ "'," + dataJs + ").set('exploded', 0)"
					+ ".set('strokestyle', 'rgba(0,0,0,0)')" + 
					".set('shadow', 'false').set('shadow.offsetx', 0).set('shadow.offsety', 0).set('shadow.blur', 0)";
		}
	}

	@Override
	protected void buildValues() {
		if (seriesValues != null) {
			dataJs = ChartDataUtils.joinValues(seriesValues);
		}
	}

	@Override
	protected String colorsOption() {
		String cs = ".set('colors', " + ChartDataUtils.colorArray(ChartDataUtils.totalSize(seriesValues))
				+ ")";
		return cs;
	}

	@Override
	protected String labelsOption() {

		String ln = null;
		// Only the first series feeds the labels. With showPercent each label carries its
		// percentage, and without category labels the percentages stand alone.
		if (showPercent) {
			if (labels != null) {
				ln = ChartDataUtils.labelsWithPercent(labels,
						(ArrayList) seriesValues.get(0));
			} else {
				ln = ChartDataUtils.percentLabels((ArrayList) seriesValues.get(0));
			}
		} else {
			if (labels != null)
				ln = ChartDataUtils.labelArray(labels);
		}

		String lo = "";
		if (ln != null) {
			lo = ".set('labels'," + ln + ")";
		}
		return lo;

	}

	@Override
	protected String keyOption() {
		String s = "";
		if (!showKey) {

		} else {
			String key_s = null;
			// With a legend shown, category labels name the key entries. Without category labels,
			// defaultSeriesNames supplies as many names as totalSize gives.
			if (labels != null) {
				key_s = ChartDataUtils.seriesLabels(labels, Integer.MAX_VALUE);

			} else {
				key_s = ChartDataUtils.defaultSeriesNames(ChartDataUtils.totalSize(seriesValues));
			}
			if (key_s != null)
				s = ".set('key'," + key_s + ")";
		}
		return s;
	}

}
