/*
 * Settings holder for one chart group: its series list, the axis id sum that ChartDrawing uses as
 * the area name, and display options. update copies the group's chart type onto every series.
 */
package com.quaviza.chart.model;

import java.util.ArrayList;

/**
 * One chart group of the plot area: its chart type (ChartXmlUtils.parseChartType codes), style and
 * series.
 */
public class PlotState
{
	/**
	 * 0 by default; ChartDrawing passes it on as the area kind.
	 */
	private int chartType = 0;
	private int style = 0;
	private int holeSize = 0;
	private int barDirection = 1;	// 1 columns, 2 bars
	private float gapWidth = 0;
	private float overlap = 0;
	private boolean markerShown = true;
	/**
	 * Null until set, in which case ChartDrawing names the area null.
	 */
	private String axisIdSum = null;
	private SeriesGroup dataLabels = null;
	/**
	 * Created empty and never replaced, so getSeries never returns null; callers get the live
	 * list, not a copy.
	 */
	private ArrayList<ChartLabel> series = new ArrayList<ChartLabel>();

	public void setChartType(int value)
	{
		this.chartType = value;
	}

	public int getChartType()
	{
		return(this.chartType);
	}

	public void setStyle(int value)
	{
		this.style = value;
	}

	public int getStyle()
	{
		return(this.style);
	}

	public void setHoleSize(int value)
	{
		this.holeSize = value;
	}

	public int getHoleSize()
	{
		return(this.holeSize);
	}

	public void setBarDirection(int value)
	{
		this.barDirection = value;
	}

	public int getBarDirection()
	{
		return(this.barDirection);
	}

	/**
	 * Gap and overlap are set together and have no separate setters.
	 */
	public void setGapAndOverlap(float gap, float overlap)
	{
		this.gapWidth = gap;
		this.overlap = overlap;
	}

	public float getGapWidth()
	{
		return(this.gapWidth);
	}

	public float getOverlap()
	{
		return(this.overlap);
	}

	public void setMarkerShown(boolean value)
	{
		this.markerShown = value;
	}

	public boolean isMarkerShown()
	{
		return(this.markerShown);
	}

	/**
	 * Groups with the same sum share their axes.
	 */
	public void setAxisIdSum(String value)
	{
		this.axisIdSum = value;
	}

	public String getAxisIdSum()
	{
		return(this.axisIdSum);
	}

	public void setDataLabels(SeriesGroup value)
	{
		this.dataLabels = value;
	}

	public SeriesGroup getDataLabels()
	{
		return(this.dataLabels);
	}

	public void addSeries(ChartLabel value)
	{
		this.series.add(value);
	}

	public ArrayList<ChartLabel> getSeries()
	{
		return(this.series);
	}

	/**
	 * Every series takes the group's chart type as its kind, which decides its marker.
	 */
	public void update()
	{
		// Series added after this call keep their old kind until update runs again.
		for (int i = 0; i < this.series.size(); i++)
		{
			this.series.get(i).setKind(this.chartType);
		}
	}
}
