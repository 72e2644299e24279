/*
 * Holds the name, fill, line and plot for a Trendline. It keeps a fixed reference to its owning
 * trendline, set once at construction.
 */
package com.quaviza.chart.model;

import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

public class TrendlineEntry
{
	public String name;
	public Fill fill;
	public LineStyle line;
	public ChartPlot plot;
	final Trendline owner;

	public TrendlineEntry(Trendline owner)
	{
		this.owner = owner;
		this.name = "";
		this.fill = null;
		this.line = null;
		this.plot = null;
	}
}
