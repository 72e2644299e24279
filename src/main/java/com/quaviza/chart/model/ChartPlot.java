/*
 * Bounds holds it as the legend layout; it is not the data package's ChartPlot.
 */
package com.quaviza.chart.model;

/**
 * A manual layout: position and size as fractions of the chart, NaN where the layout leaves them
 * out.
 */
public class ChartPlot
{
	public float x = Float.NaN;
	public float y = Float.NaN;
	public float w = Float.NaN;
	public float height = Float.NaN;
}
