package com.quaviza.chart.model;

import java.util.ArrayList;

import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

/**
 * The plot area: its chart groups in document order, one axis per side, its fill, line and manual
 * layout.
 */
public class Marker
{
	public Fill fill = null;
	public LineStyle line = null;
	public ChartPlot manualLayout = null;

	private ArrayList<PlotState> groups = new ArrayList<PlotState>();
	private AxisLabels leftAxis = null;
	private AxisLabels rightAxis = null;
	private AxisLabels topAxis = null;
	private AxisLabels bottomAxis = null;

	public void addGroup(PlotState group)
	{
		this.groups.add(group);
	}

	public ArrayList<PlotState> getGroups()
	{
		return(this.groups);
	}

	public void setLeftAxis(AxisLabels axis)
	{
		this.leftAxis = axis;
	}

	public AxisLabels getLeftAxis()
	{
		return(this.leftAxis);
	}

	public void setRightAxis(AxisLabels axis)
	{
		this.rightAxis = axis;
	}

	public AxisLabels getRightAxis()
	{
		return(this.rightAxis);
	}

	public void setTopAxis(AxisLabels axis)
	{
		this.topAxis = axis;
	}

	public AxisLabels getTopAxis()
	{
		return(this.topAxis);
	}

	public void setBottomAxis(AxisLabels axis)
	{
		this.bottomAxis = axis;
	}

	public AxisLabels getBottomAxis()
	{
		return(this.bottomAxis);
	}

	public void update()
	{
		for (int i = 0; i < this.groups.size(); i++)
		{
			this.groups.get(i).update();
		}
	}
}
