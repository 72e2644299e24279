/*
 * Collects drawing areas into named series groups and drives their refresh. Groups live in a
 * TreeMap, so update and label loading visit them sorted by name, while names keeps
 * first-insertion order for getName and getGrid. update gathers every group's records into rows,
 * loads the shared AxisLabels, which also attaches it to each area, and only then updates each
 * group, because an area's fillValues reads those labels.
 */
package com.quaviza.chart.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class DataTable
{
	private ArrayList names  = new ArrayList();
	private Map       series = new TreeMap(); 
	private ArrayList rows   = new ArrayList();
	private AxisLabels labels = new AxisLabels();
	
	public AxisLabels getLabels()
	{ return labels;
	}
	
	public void addArea( String name, DrawingArea area )
	{
		// A name seen before reuses its group; otherwise put stores the new one.
		SeriesGroup item = (SeriesGroup)series.get( name );
		if( item == null )
		{ item = new SeriesGroup();
		}
		item.addArea( area );
		
		series.put( name, item );
		
		if( !names.contains( name ) )
		{ names.add( name );
		}
	}
	
	public SeriesGroup getSeries( String name )
	{ return (SeriesGroup)series.get( name );
	}
	
	public int getNameCount()
	{ return (names != null) ? names.size() : 0;
	}
	
	public String getName( int x )
	{
		String name = null;
		try
		{ name = (String)names.get( x );
		}
		catch( IndexOutOfBoundsException e )
		{}
		catch( NullPointerException e )
		{}
		
		return name;
	}
	
	/**
	 * A missing name or group yields null instead of an exception.
	 */
	public GridData getGrid( int x )
	{
		GridData grid = null;
		try
		{ grid = getSeries( getName( x ) ).getGrid();
		}
		catch( IndexOutOfBoundsException e )
		{}
		catch( NullPointerException e )
		{}
		
		return grid;
	}
	
	public boolean hasValues()
	{
		Iterator i;
		SeriesGroup item;
		
		boolean flag = false;
		i = series.values().iterator();
		while( i.hasNext() )
		{
			item = (SeriesGroup)i.next();
			flag |= item.hasValues();
		}
		
		return flag;
	}
	
	public void update()
	{
		collectRows();
		buildLabels();
		
		SeriesGroup item;
		Iterator     i = series.values().iterator();
		while( i.hasNext() )
		{
			item = (SeriesGroup)i.next();
			item.update();
		}
	}
	
	private void collectRows()
	{
		SeriesGroup  item;
		Iterator     i;
		
		try
		{
			i = series.values().iterator();
			while( i.hasNext() )
			{
				item = (SeriesGroup)i.next();
				rows.addAll( item.getRows() );
			}
		}
		catch( NullPointerException e )
		{}
	}
	
	private void buildLabels()
	{
		labels.load( series.values() );
	}
	
	/**
	 * Builds a fresh legend row per collected record, taking the fill of cell 0; a null or index
	 * failure anywhere discards the whole list and returns null.
	 */
	public ArrayList getRows()
	{
		ArrayList  list;
		
		try
		{
			list = new ArrayList();
			DataRecord record;
			
			for( int i=0; i < rows.size(); i++ )
			{
				RowData row = new RowData();
				
				record = (DataRecord)rows.get( i );
		  
				row.order = record.getOrder();
				row.fill = record.getCellFill( 0 );
				row.text  = record.getName();
				row.type  = record.getType();
				
				list.add( row );
			}
		}
		catch( IndexOutOfBoundsException e )
		{ list = null;
		}
		catch( NullPointerException e )
		{ list = null;
		}
		
		return list;
	}
}
