/*
 * Plain option set: six boolean flags that start false, and a mode taken from five numbered
 * constants, starting at MODE_NONE.
 */
package com.quaviza.chart.data;

public class ChartOptions
{
	public static int MODE_NONE   = 0;
	public static int MODE_FIRST  = 1;
	public static int MODE_SECOND = 2;
	public static int MODE_THIRD  = 3;
	public static int MODE_FOURTH = 4;
	
	public boolean hasGrid   = false;
	public boolean hasLabels = false;
	public boolean hasBorder = false;
	public boolean hasTitle  = false;
	public boolean hasAxis   = false;
	public boolean hasLegend = false;
		
	public int     mode      = MODE_NONE;
}
