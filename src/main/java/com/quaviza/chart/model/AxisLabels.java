/*
 * Settings holder for one chart axis; ChartDrawing reads its identity, text, bounds and tick label
 * skip, and skips the axis entirely when deleted is set.
 */
package com.quaviza.chart.model;

import android.graphics.Color;

import com.quaviza.render.LineStyle;

/**
 * One axis of the plot area. Minimum, maximum and major unit stay NaN unless the axis sets them.
 */
public class AxisLabels
{
	public boolean deleted = false;
	public int color = Color.BLACK;
	public float majorUnit = Float.NaN;
	public LineStyle gridlines = null;

	private String title = null;
	/**
	 * The id string is passed to both the range and the bottom axis.
	 */
	private String id = null;
	private String numberFormat = null;
	/**
	 * Defaults to 1; ChartDrawing copies it into the bottom axis column count.
	 */
	private int tickLabelSkip = 1;
	/**
	 * NaN when unset; ChartDrawing copies these bounds to the range unchanged.
	 */
	private float min = Float.NaN;
	private float max = Float.NaN;

	public void setTitle(String value)
	{
		this.title = value;
	}

	public String getTitle()
	{
		return(this.title);
	}

	public void setID(String value)
	{
		this.id = value;
	}

	public String getID()
	{
		return(this.id);
	}

	public void setNumberFormat(String value)
	{
		this.numberFormat = value;
	}

	public String getNumberFormat()
	{
		return(this.numberFormat);
	}

	public void setTickLabelSkip(int value)
	{
		this.tickLabelSkip = value;
	}

	public int getTickLabelSkip()
	{
		return(this.tickLabelSkip);
	}

	public void setMin(float value)
	{
		this.min = value;
	}

	public float getMin()
	{
		return(this.min);
	}

	public void setMax(float value)
	{
		this.max = value;
	}

	public float getMax()
	{
		return(this.max);
	}
}
