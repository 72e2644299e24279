/*
 * Holds one plotted area: its records, the shared axis labels and a matrix of float values derived
 * from them. After AxisLabels.load has set labels, fillValues turns each record's string values
 * into one row per record and one column per sorted key, with NaN where a value is missing or
 * unparseable, then applyStyle may normalise or stack the rows. computeRange then derives the
 * minimum and maximum that SeriesGroup folds into its grid.
 */
package com.quaviza.chart.data;

import com.quaviza.core.FloatMath;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawingArea
{
    public static String	TAG = "CDrawingAreaData";

    /**
     * offsetKind is the kind set through setKind and read by getKind, separate from the offsets
     * set by setOffset.
     */
    private int				offsetKind = 0;
    private int				style      = 0;
    
    private ChartOptions	options    = null;
    
    private boolean			enabled    = false;
    
    private ValueLimits		range;
    private AxisLabels		labels;
    
    private ArrayList		records    = new ArrayList();
    
    private Float[][]		values;
    
    private float			offsetX    = 0;
    private float			offsetY    = 0;
    
    private String			name;
    
    public void setName( String name )
    { this.name = name;
    }
    
    public String getName()
    { return name;
    }
    
    public void setStyle( int style )
    { this.style = style;
    }
    
    public int getStyle()
    { return style;
    }
    
    public void setKind( int kind )
    { this.offsetKind = kind;
    }
    
    public int getKind()
    { return this.offsetKind;
    }
    
    public void setOptions( ChartOptions options )
    { this.options = options;
    }
    
    public void setEnabled( boolean flag )
    { this.enabled = flag;
    }
    
    public void addRecord( DataRecord record )
    {
    	if( records == null )
    	{ records = new ArrayList();
    	}
    	
    	// Every record takes the area's kind, which DataRecord.isSpecial and getType later read.
    	record.setKind( getKind() );
    	records.add( record );
    }
    
    public ArrayList getRecords()
    { return records;
    }
    
    public DataRecord getRecord( int x )
    {
    	DataRecord record = null;
    	
    	try
    	{
    		// Indexes past the end fall back to the last record
    		if( x >= records.size() )
    			x = records.size() - 1;
    		
    		// A negative index, or any index on an empty list where the fallback becomes -1,
    		// throws inside the try and returns null.
    		record = (DataRecord)records.get( x );
    	}
    	catch( Exception e )
    	{}
    	
    	return record;
    }
    
    public int getRecordType( int x )
    {
    	int type = -1;
    	
    	try
    	{
    		DataRecord record = getRecord( x );
    		if( record != null )
    			type = record.getType();
    	}
    	catch( IndexOutOfBoundsException e )
    	{}
    		
    	return type;
    }
    
    public int getRecordCount()
    {
    	return (records != null) ? records.size() : 0;
    }
    
    public void setOffset( float x, float y )
    {
    	offsetX = x;
    	offsetY = y;
    }
    
    public void setLabels( AxisLabels data )
    { labels = data;
    }
    
    public AxisLabels getLabels()
    { return this.labels;	
    }
    
    public int getLabelCount()
    {
    	if( labels != null )
    	{ return labels.getLabelCount();
    	}
    	else
    	{ return 0;
    	}
    }
    
    public float getValue( int row, int col )
    {	
    	float result = Float.NaN;
    
    	// Returns NaN when the matrix has not been filled yet or either index lies outside it.
    	try { result = values[ row ][ col ]; }
    	catch( Exception e ) {}
    	
    	return result;
    }
    
    public Float[] getRow( int row )
    {
    	Float[] result = null;
    	try { result = values[row]; }
    	catch( Exception e ) {}
    	
    	return result;
    }
    
    public void fillValues()
    {
    	// Allocate memory
    	
    	ArrayList keys = labels.getKeys();
    	
    	String string;
    	// Without keys, when no record had an integer value key, the matrix is left as it was and
    	// no style is applied.
    	if( keys != null )
    	{
    		values = new Float[ getRecordCount() ][];
    		
        	Integer key;
        	
        	// Copy values
        	
        	for( int row=0; row < records.size(); row++ )
        	{
        		values[ row ] = new Float[ keys.size() ];
        	
        		DataRecord  record = (DataRecord)records.get( row );   
        		HashMap hMap = record.getValues();
        		for( int col=0; col < keys.size(); col++ )
        		{
        			key = (Integer)keys.get( col );
        		
        			// Keys are looked up by their decimal string, matching how AxisLabels parsed
        			// them.
        			if( (hMap != null) && (hMap.containsKey( key.toString() )) )
        			{ string = (String)hMap.get( key.toString() );
        			}
        			else
        			{ string = null;
        			}
        
        			float value = Float.NaN;
        			if( string != null )
        			{
        				// For example "1,234 %" loses its percent sign, comma and space and parses
        				// as 1234; an empty or unparseable string leaves NaN.
        				try
        				{
        					// Patch to handle "21 %" values 
        					
        					if( string.length() != 0 )
        						value = Float.parseFloat( string.replaceAll( "%", "" ).replaceAll(",", "").replaceAll( " ", "" ) );
        					else
            					value = Float.NaN;
        				} 
        				catch( NumberFormatException e ) 
        				{
        				}
        			}
        			else
        			{ value = Float.NaN;
        			}
        			
        			values[ row ][ col ] = value;
        		}
        	}
        	
            applyStyle();
    	}
    }
    
    private void applyStyle()
    {
    	Float[] sums;
    	
    	// Only kinds 1, 2, 7 and 8 are reshaped; every other kind keeps its raw values.
    	if( values != null )
    		if( (getKind() == 8) ||
    			(getKind() == 7) ||
    			(getKind() == 2) ||
    			(getKind() == 1) )
    		{
    			switch( getStyle() )
    			{
    			case 3 :
    				{    
    					// Normalize each column by its absolute sum, then accumulate rows
    					int row, col;
    				
    					sums  = new Float[ getLabelCount() ];

    					for( int i=0; i < sums.length; i++ )
    						sums[ i ] = Float.NaN;
    	
    					// Worked with plain numbers, a column of 2, -6 and 2 has absolute sum 10,
    					// divides to 0.2, -0.6 and 0.2, then stacks to 0.2, -0.4 and -0.2.
    					for( row=0; row < getRecordCount(); row++ )
    						for( col=0; col < getLabelCount(); col++ )
    							sums[ col ] = FloatMath.nanSafeAdd( sums[ col ], FloatMath.abs( values[ row ][ col ] ) );
    			
    					for( row=0; row < getRecordCount(); row++ )
    						for( col=0; col < getLabelCount(); col++ )
    							values[ row ][ col ] = FloatMath.nanSafeDivide( values[ row ][ col ], sums[ col ] );
    	
    					// Row 0 stays as is; each later row adds the already accumulated row above
    					// it, so row i holds the total of rows 0 to i.
    					if( values.length > 1 )
    					{
    						for( int i=1; i < getRecordCount(); i++ )
    							for( col=0; col < getLabelCount(); col++ )
    								values[ i ][ col ] = FloatMath.nanSafeAdd( values[ i ][ col ], values[ i-1 ][ col ] );
    					}
    				}
    				break;
    			
    			case 4 :
    				{
    					// Accumulate rows
    					if( values.length > 1 )
    					{
    						int col;
    						for( int i=1; i < getRecordCount(); i++ )
    							for( col=0; col < getLabelCount(); col++ )
    								values[ i ][ col ] = FloatMath.nanSafeAdd( values[ i ][ col ], values[ i-1 ][ col ] );
    					}
    				}
    				break;
    				
    			default:
    				break;

    			}
    		}
    }
    
    public void computeRange()
    {
    	// Needs labels set and values filled first; ValueLimits.forStyle receives the kind, style,
    	// matrix and label count.
    	range = ValueLimits.forStyle( getKind(), getStyle(), values, labels.getLabelCount() );
    }
    
    /**
     * Both limits read 0 until computeRange has produced a range.
     */
    public float getMax()
    {
    	return (range != null) ? range.getMaxValue() : 0;
    }
    
    public float getMin()
    {
    	return (range != null) ? range.getMinValue() : 0;
    }
    
    public boolean isSupported()
    {
    	boolean supported = false;
    	
    	// These kinds decide whether SeriesGroup builds a grid; the set is wider than the four
    	// kinds applyStyle reshapes.
    	switch( getKind() )
    	{
    	case 1:
    	case 2:
    	case 3:
    	case 4:
    	case 7:
    	case 8:
    		supported = true;
    		break;
    	default:
    		break;
    	}
    	
    	return supported;
    }
    
    public float getOffsetX()
    {
    	return offsetX;
    }
    
    public float getOffsetY()
    {
    	return offsetY;
    }
}
