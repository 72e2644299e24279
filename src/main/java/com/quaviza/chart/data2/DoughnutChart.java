/*
 * Builds the script for a donut chart: an RGraph Pie with the donut variant and thin white strokes
 * between segments. Values and colors are prepared as in PieChart. Labels and key come from
 * ChartBase instead, so no percentages appear and the key uses series names.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

public class DoughnutChart extends ChartBase {

	public DoughnutChart(String canvasid, GraphicFrame chartData) {
		super(canvasid, chartData);
	}

	protected void prepare() {
		super.prepare();
		if (dataJs != null) {
			script = "var " + varName + " = new RGraph.Pie('" + canvasId
					+ "'," + dataJs + ")" + ".set('variant', 'donut')"
					+ ".set('linewidth', 1).set('strokestyle', 'white')" + 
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
}
