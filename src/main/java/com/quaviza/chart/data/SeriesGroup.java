/*
 * Groups the drawing areas that share a name and derives one value grid for them. update runs each
 * area's fillValues, then computeRange, folding every area's limits into maxValue and minValue,
 * and finally builds the grid only if some area has a supported kind. The limits start at 0, so
 * the values handed to GridData always bracket zero: areas spanning 5 to 9 give 9 and 0.
 */
package com.quaviza.chart.data;

import java.util.ArrayList;
import java.util.Iterator;

public class SeriesGroup
{
	private ArrayList areas   = null;
	private GridData  grid    = null;
	
	private float maxValue = 0;
	private float minValue = 0;
	
	public void addArea( DrawingArea area )
	{
		if( areas == null )
		{ areas = new ArrayList();
		}
		areas.add( area );
	}

	public int getAreaCount()
	{ return (areas == null) ? 0 : areas.size();
	}
	
	public DrawingArea getArea( int x )
	{
		DrawingArea area = null;
		try
		{ area = (DrawingArea)areas.get( x );
		}
		catch( NullPointerException e )
		{}
		catch( IndexOutOfBoundsException e )
		{}
		
		return area;
	}
	
	public ArrayList getRows()
	{
		ArrayList     rows = new ArrayList();
		DrawingArea   area;
		
		try
		{
			Iterator iter = areas.iterator(); 
			while( iter.hasNext() )
			{
				area = (DrawingArea)iter.next();
				rows.addAll( area.getRecords() );
			}
		}
		catch( NullPointerException e )
		{ rows = null;
		}
		
		// A group with no areas yields null rather than an empty list.
		return rows;
	}
	
	public GridData getGrid()
	{ return grid;
	}
	
	public boolean hasValues()
	{
		Iterator iter;
		DrawingArea area;
		
		boolean flag  = false;
		
		// areas is set for any group made by DataTable.addArea, which adds an area right away.
		iter = areas.iterator();
		while( iter.hasNext() )
		{
			area = (DrawingArea)iter.next();
			flag |= area.isSupported();
		}
		
		return flag;
	}
	
	private void fillValues()
	{
		Iterator iter = areas.iterator();
		while( iter.hasNext() )
		{ ((DrawingArea)iter.next()).fillValues();
		}
	}
	
	private void computeRange()
	{
		Iterator iter = areas.iterator();
		DrawingArea area;
		
		while( iter.hasNext() )
		{
			area = (DrawingArea)iter.next();
			area.computeRange();
			
			if( (maxValue) < area.getMax() )
			{ maxValue = area.getMax();
			}
			if( (minValue) > area.getMin() )
			{ minValue = area.getMin();
			}
		}
	}

	private void buildGrid()
	{
		if( hasValues() )
		{ grid = new GridData( maxValue, minValue );
		}
	}
	
	public void update()
	{
		fillValues();
		computeRange();
		buildGrid();
	}
}
