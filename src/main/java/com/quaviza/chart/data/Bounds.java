/*
 * Plain holder of four public float fields with no behaviour; PlotState keeps one.
 */
package com.quaviza.chart.data;

public class Bounds
{
	public float top;
	public float w;
	
	public float x;
	public float y;
}
