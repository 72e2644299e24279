/*
 * Describes a trendline: a type code, a label, line index, flags, styling, order and an optional
 * TrendlineEntry. parseType turns a type name into one of the TYPE_ codes. setEntry builds a fresh
 * entry linked back to this trendline. The constructor sets type 0, which is the same value
 * parseType returns for an unknown name.
 */
package com.quaviza.chart.model;

import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

public class Trendline
{
	static public int TYPE_EXP = 1;
	static public int TYPE_LINEAR = 2;
	static public int TYPE_LOG = 3;
	static public int TYPE_MOVING_AVG = 4;
	static public int TYPE_POLY = 5;
	static public int TYPE_POWER = 6;
	
	public int type;		// one of the TYPE_ values
	public String label;
	public int lineIndex;
	public int flags;
	public Fill fill;
	public LineStyle line;
	public TrendlineEntry entry;
	public int order;
	/**
	 * This field and displayEquation are not set in the constructor, so they start at Java's
	 * default of 0.
	 */
	public int displayRSquared;
	public int displayEquation;

	public Trendline()
	{
		this.type = 0;
		this.label = "";
		this.lineIndex = 0;
		this.flags = 0;
		this.fill = null;
		this.line = null;
		this.entry = null;
		this.order = 0;
	}
	
	/**
	 * Each call replaces any earlier entry with a new TrendlineEntry whose owner is this
	 * trendline.
	 */
	public void setEntry(String name, Fill fill, LineStyle line, ChartPlot plot)
	{
		this.entry = new TrendlineEntry(this);
		this.entry.name = name;
		this.entry.fill = fill;
		this.entry.line = line;
		this.entry.plot = plot;
	}

	/**
	 * Matching ignores case, so "LINEAR" gives 2. An unknown name gives 0. A null string throws
	 * NullPointerException at the first equalsIgnoreCase call.
	 */
	public static int parseType(String string)
	{
		int result = 0;

		if (string.equalsIgnoreCase("exp"))
		{
			result = Trendline.TYPE_EXP;
		}
		else if (string.equalsIgnoreCase("linear"))
		{
			result = Trendline.TYPE_LINEAR;
		}
		else if (string.equalsIgnoreCase("log"))
		{
			result = Trendline.TYPE_LOG;
		}
		else if (string.equalsIgnoreCase("movingAvg"))
		{
			result = Trendline.TYPE_MOVING_AVG;
		}
		else if (string.equalsIgnoreCase("poly"))
		{
			result = Trendline.TYPE_POLY;
		}
		else if (string.equalsIgnoreCase("power"))
		{
			result = Trendline.TYPE_POWER;
		}
		return(result);
	}
}
