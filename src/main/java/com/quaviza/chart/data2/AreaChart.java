/*
 * Emits the RGraph script for an area chart: a Line chart with filled and accumulative filling, so
 * each series' fill stacks on the ones before it. The data is one row per series, and there is one
 * color per series.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

public class AreaChart extends ChartBase {

	public AreaChart(String canvasid, GraphicFrame chartData) {
		super(canvasid, chartData);
	}

	protected void prepare() {
		super.prepare();
		if (dataJs != null) {
			script = "var " + varName + " = new RGraph.Line('" + canvasId
					+ "'," + dataJs + ").set('filled', true)" + ".set('filled.accumulative', true)" + 
					".set('shadow', 'false').set('shadow.offsetx', 0).set('shadow.offsety', 0).set('shadow.blur', 0)";
		}
	}

	@Override
	protected void buildValues() {
		if (seriesValues != null) {

			dataJs = ChartDataUtils.rowsJs(seriesValues);
		}
	}

	@Override
	protected String colorsOption() {
		return ".set('colors', " + ChartDataUtils.colorArray(seriesValues.size())
				+ ")";
	}
}
