package com.quaviza.chart.data;

import org.apache.poi.render.d;
import org.apache.poi.render.e;

/**
 * Plain holder; amount, level and scale start at 0.
 */
public class ChartCell
{
	public String	label;
	public int		index;
	
	public double	amount = 0;
	
	public d		cell = null;
	
	public e		format = null;
	public int		level  = 0;
	public float	scale  = 0;
}
