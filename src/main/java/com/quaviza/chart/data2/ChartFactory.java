/*
 * Maps a chart type name, matched without regard to case, to the chart class that builds its
 * script, and hands out sequential canvas ids.
 */
package com.quaviza.chart.data2;

import com.quaviza.drawing.anchor.GraphicFrame;

public class ChartFactory {
	public static int chartCounter = 0;

	public static ChartBase createChart(String type, String canid,
			GraphicFrame cdata) {
		if (type == null)
			return null;

		// An unrecognized name falls back to a plain ChartBase, which writes no script, so its
		// toScript returns null.
		ChartBase chart = null;
		if (type.equalsIgnoreCase("barChart"))
			chart = new BarChart(canid, cdata);
		else if (type.equalsIgnoreCase("lineChart"))
			chart = new LineChart(canid, cdata);
		else if (type.equalsIgnoreCase("pieChart"))
			chart = new PieChart(canid, cdata);
		else if (type.equalsIgnoreCase("doughnutChart"))
			chart = new DoughnutChart(canid, cdata);
		else if (type.equalsIgnoreCase("radarChart"))
			chart = new RadarChart(canid, cdata);
		else if (type.equalsIgnoreCase("areaChart"))
			chart = new AreaChart(canid, cdata);
		else if (type.equalsIgnoreCase("scatterChart"))
			chart = new ScatterChart(canid, cdata);
		else
			chart = new ChartBase(canid, cdata);
		return chart;
	}

	public static String nextChartId() {
		// Post-increment gives "chartId0", then "chartId1" and so on, counted across all charts
		// through the static counter.
		return "chartId" + chartCounter++;
	}
}
