/*
 * Plain settings holder for the chart legend; ChartDrawing reads only its visibility and position,
 * and the position counts only while visible.
 */
package com.quaviza.chart.model;

import android.graphics.Color;

/**
 * The legend: where it stands (ChartXmlUtils.parseLabelPosition codes), its text colour and
 * spacing, and its manual layout.
 */
public class Bounds
{
	public int color = Color.BLACK;

	private boolean visible = false;
	private boolean overlay = false;
	private int spacing = 0;
	/**
	 * 0 by default, the same value ChartDrawing uses for a missing or hidden legend.
	 */
	private int legendPosition = 0;
	/**
	 * Null unless a manual layout is given; its NaN fields mark the parts left out.
	 */
	private ChartPlot layout = null;

	public void setVisible(boolean value)
	{
		this.visible = value;
	}

	public boolean isVisible()
	{
		return(this.visible);
	}

	public void setOverlay(boolean value)
	{
		this.overlay = value;
	}

	public boolean isOverlay()
	{
		return(this.overlay);
	}

	public void setSpacing(int value)
	{
		this.spacing = value;
	}

	public int getSpacing()
	{
		return(this.spacing);
	}

	public void setLegendPosition(int value)
	{
		this.legendPosition = value;
	}

	public int getLegendPosition()
	{
		return(this.legendPosition);
	}

	public void setLayout(ChartPlot value)
	{
		this.layout = value;
	}

	public ChartPlot getLayout()
	{
		return(this.layout);
	}
}
