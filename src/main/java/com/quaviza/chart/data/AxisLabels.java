/*
 * Builds the shared category axis for a set of series groups: load walks every area of every
 * group, points each area at this object, and scans each record's value map for integer keys and
 * its label map for label text. buildLabels then sorts the keys and makes one label per key, so
 * label i names column i of each area's value matrix.
 */
package com.quaviza.chart.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AxisLabels
{
	private ArrayList keys   = null;
	private ArrayList labels = null;
	
	private HashMap labelMap = null;

	public int getLabelCount()
	{ return (labels == null) ? 0 : labels.size();
	}
	
	public ArrayList getKeys()
	{ return keys;
	}
	
	public String getLabel( int x )
	{
		String label = null;
		// Returns null both before any load, while labels is still null, and for an index outside
		// the list.
		try { label = (String)labels.get( x );
		}
		catch( NullPointerException e )
		{}
		catch( IndexOutOfBoundsException e )
		{}
		
		return label;
	}
	
	public void load( Collection series )
	{
		for( Iterator i=series.iterator(); i.hasNext(); )
		{ loadSeries( (SeriesGroup)i.next() );
		}
		
		buildLabels();
	}
	
	private void loadSeries( SeriesGroup series )
	{
		for( int i=0; i < series.getAreaCount(); i++ )
		{
			DrawingArea area = series.getArea( i );
			area.setLabels( this );
			
			loadArea( area );
		}
	}
	
	private void loadArea( DrawingArea area )
	{
		DataRecord record;
		
		ArrayList list = area.getRecords();
		for( int i=0; i < list.size(); i++ )
		{
			record = (DataRecord)list.get( i );
			
			loadKeys( record );
			loadLabels( record );
		}
	}
	
	private void loadKeys( DataRecord record )
	{
		HashMap map = record.getValues();
		if( map != null )
		{
			String key;
			Iterator keys = map.keySet().iterator();
			while( keys.hasNext() )
			{
				key = (String)keys.next();
				
				int index = -1;
				// Value keys that do not parse as integers, and negative ones, stay at -1 and are
				// skipped; a key found in several records is kept once.
				try { index = Integer.parseInt( key ); }
				catch( Exception e ) {}
	
				if( this.keys == null )
				{ this.keys = new ArrayList();
				}
				
				if( (index > -1) && !this.keys.contains( new Integer(index) ) )
				{ this.keys.add( Integer.valueOf( index ) );
				}
			}
		}
	}
	
	private void loadLabels( DataRecord record )
	{
		String key, value;
		
		HashMap map = record.getLabels();
		if( map != null )
		{
			Iterator entries = map.entrySet().iterator();
			
			Map.Entry entry;
			
			while( entries.hasNext() )
			{
				entry = (Map.Entry)entries.next(); 
				
				key   = (String)entry.getKey();
				value = (String)entry.getValue(); 
				if( value != null )
				{
					if( labelMap == null )
					{ labelMap = new HashMap();
					}
					
					// The first non-null label seen for a key wins, and later records cannot
					// replace it.
					if( !labelMap.containsKey( key ) )
					{ labelMap.put( key, value );
					}
				}
			}
		}
	}
	
	private void buildLabels()
	{
		if( keys != null )
		{
			String key;
			String value;
			
			// Sorting by integer value fixes the column order that fillValues uses; keys "10", "2"
			// and "1" become 1, 2, 10.
			Collections.sort( keys );
			if( (labelMap != null) && !labelMap.isEmpty() )
			{
				for( int i=0; i < keys.size(); i++ )
				{
					key = ((Integer)keys.get( i )).toString();
					
					// Lookup uses the plain decimal form of each key, so key 5 finds a label
					// stored under "5"; a key with no label gets an empty string.
					if( labelMap.containsKey( key ) )
					{ value = (String)labelMap.get( key );
					}
					else
					{ value = null;
					}
					if( value == null ) value = "";
					
					if( labels == null )
					{ labels = new ArrayList();
					}
					
					labels.add( value );
				}
				
				if( labelMap != null ) { labelMap.clear(); labelMap = null; }
			}
			else
			{
				for( int i=0; i < keys.size(); i++ )
				{
					key   = ((Integer)keys.get( i )).toString();
					// With no label text at all, columns are numbered from 1 in sorted order: keys
					// 3 and 7 get labels "1" and "2".
					value = String.valueOf( i+1 );
					
					if( labels == null )
					{ labels = new ArrayList();
					}
					
					labels.add( value );
				}
			}
		}
	}
}
