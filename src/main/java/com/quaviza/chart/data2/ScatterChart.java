/*
 * Builds an RGraph Scatter script that pairs the frame's X values with each series of Y values.
 * loadData adds the X values after the base fields. buildValues and prepare both do nothing
 * without them, which leaves script null. The x-axis maximum is ChartDataUtils.maxValue of the X
 * values.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

public class ScatterChart extends ChartBase {

	public ScatterChart(String canvasid, GraphicFrame chartData) {
		super(canvasid, chartData);
	}

	@Override
	protected void loadData() {
		super.loadData();
		scatterX=chartData.getXValues();
	}

	protected void prepare() {
		super.prepare();
		if (dataJs != null && scatterX!=null) {
			script = "var " + varName + " = new RGraph.Scatter('" + canvasId
					+ "'," + dataJs + ")" + 
			".set('xmax', "+ChartDataUtils.maxValue(scatterX) +").set('shadow', 'false').set('shadow.offsetx', 0).set('shadow.offsety', 0).set('shadow.blur', 0)";
					 
		}
	}

	@Override
	protected String colorsOption() {
		String cs = ".set('colors', " + ChartDataUtils.colorArray(seriesValues.size())
				+ ")";
		return cs;
	}


	@Override
	protected void buildValues() {
		if (seriesValues != null && scatterX!=null) {
			dataJs = ChartDataUtils.pairedJs(scatterX, seriesValues);
		}
	}


}
