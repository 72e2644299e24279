/*
 * Holds the fill, line style and width for one ChartLabel entry, read by index through
 * ChartLabel's getters. Width starts at 0.
 */
package com.quaviza.chart.model;

import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

public class SeriesStyle
{
	public String name;
	public Fill fill;
	public LineStyle line;
	public float width;
	final ChartLabel owner;	// connection to owning object

	public SeriesStyle(ChartLabel label)
	{
		this.owner = label;
		this.fill = null;
		this.line = null;
		this.width = (float)0;
	}
}
