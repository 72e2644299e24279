/*
 * Plain data holder for one cell: public fields with zero or null defaults and no behaviour.
 */
package com.quaviza.chart.data;

import org.apache.poi.render.ShapeStyle;
import org.apache.poi.render.LineStyle;

public class ChartCell
{
	public String	label;
	public int		index;
	
	public double	amount = 0;
	
	public ShapeStyle		fill = null;
	
	public LineStyle		format = null;
	public int		level  = 0;
	public float	scale  = 0;
}
