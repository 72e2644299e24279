/*
 * Holds a chart's view state: a position, selection and highlight flags, bounds and a list of
 * legend rows. update pulls the rows from the linked ChartModel, so setChart, which
 * ChartModel.setState performs, must come first.
 */
package com.quaviza.chart.data;

import java.util.ArrayList;

public class PlotState
{
	private ChartModel  chart;
	private ArrayList   rows;
	
	private boolean selected    = false;
	private boolean highlighted = false;
	
	private Bounds  bounds = null;
	
	private int     mPos = 0;
	
	private int maxRows = 20;
	
	public void setChart( ChartModel chart )
	{ this.chart = chart;
	}
	
	public void setPosition( int x )
	{ mPos = x;
	}
	
	public int getPosition()
	{ return mPos;
	}
	
	public void setSelected( boolean flag )
	{ selected = flag;
	}
	
	public boolean isSelected()
	{ return selected;
	}	
	
	public void setHighlighted( boolean flag )
	{ highlighted = flag;
	}
	
	public void setBounds( Bounds bounds )
	{ this.bounds = bounds;
	}
	
	public Bounds getBounds()
	{ return bounds;
	}
	
	/**
	 * Returns 0 until update has run; getRow likewise gives null for an index outside the list.
	 */
	public int getRowCount()
	{
		int count = 0;
		try
		{ count = rows.size();
		}
		catch( NullPointerException e )
		{}
		
		return count;
	}
	
	public RowData getRow( int x )
	{
		RowData item = null;
		try
		{ item = (RowData)rows.get( x );
		}
		catch( IndexOutOfBoundsException e )
		{}
		
		return item;
	}
	
	public int getMaxRows()
	{ return maxRows;
	}
	
	public void update()
	{
		rows = chart.getRows();
	}
}
