/*
 * Static palette of six default series colours, looked up by series order through getSeriesColor.
 */
package com.quaviza.chart.model;

import android.graphics.Color;

/**
 * The default series colours, taken in series order.
 */
public class ChartModel
{
	private static final int[] SERIES_COLORS = {
		Color.rgb(79, 129, 189),
		Color.rgb(192, 80, 77),
		Color.rgb(155, 187, 89),
		Color.rgb(128, 100, 162),
		Color.rgb(75, 172, 198),
		Color.rgb(247, 150, 70)
	};

	public static int getSeriesColorCount()
	{
		return(SERIES_COLORS.length);
	}

	/**
	 * The index wraps both ways, so with six colours 7 gives the second and -1, a series without
	 * an order, the last.
	 */
	public static int getSeriesColor(int index)
	{
		int count = SERIES_COLORS.length;
		// The double modulo keeps the index non-negative: Java's % of -1 by 6 is -1, and (-1 + 6)
		// % 6 gives 5.
		return(SERIES_COLORS[((index % count) + count) % count]);
	}
}
