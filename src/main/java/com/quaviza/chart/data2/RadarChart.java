/*
 * Builds an RGraph Radar script from one data row per series, with one color per series. Labels,
 * titles, key and gutters come from ChartBase.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

public class RadarChart extends ChartBase {

	public RadarChart(String canvasid, GraphicFrame chartData) {
		super(canvasid, chartData);
	}

	protected void prepare() {
		super.prepare();
		if (dataJs != null) {
			script = "var " + varName + " = new RGraph.Radar('" + canvasId
					+ "'," + dataJs + ")" + 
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
		String cs = ".set('colors', " + ChartDataUtils.colorArray(seriesValues.size())
				+ ")";
		return cs;
	}

}
