/*
 * Holds one data series: a name, a value map and a label map keyed by category strings, per-cell
 * styles, and an order and kind set by its area. getType reports an explicit type when one was set
 * and otherwise derives one from the kind and order; the cell getters read the styles array by
 * index.
 */
package com.quaviza.chart.data;

import org.apache.poi.render.ShapeStyle;
import org.apache.poi.render.LineStyle;

import java.util.HashMap;

public class DataRecord
{
	private String name    = null; 
	private HashMap labels = null;
	private HashMap values = null;
	
	private ChartOptions options = null;
	
	/**
	 * -2 means unset; getType then returns Marker.wrapIndex of the order for the kinds isSpecial
	 * accepts, and -1 for all others.
	 */
	private int  type  = -2;
	private int  order = 0;

	private int  kind  = 0;
		
	private CellSlot[] cells = null;
	
	public void setOrder( int order )
	{ this.order = order;	
	}
	
	public int getOrder()
	{ return order;
	}
	
	public void setOptions( ChartOptions options )
	{ this.options = options;
	}
	
	public ChartOptions getOptions()
	{ return options;
	}
	
	public void setLabels( HashMap map )
	{ labels = map;
	}
	
	public HashMap getLabels()
	{ return labels;
	}
	
	public void setValues( HashMap map )
	{ values = map;
	}
	
	public HashMap getValues()
	{ return values;
	}
	
	public void setName( String name )
	{ this.name = name;
	}
	
	public String getName()
	{ return this.name;
	}
	
	public void setKind( int kind )
	{ this.kind = kind;
	}
	
	public void setType( int type )
	{ this.type = type;
	}
	
	public int getType()
	{ return (type == -2) ? (isSpecial() ? Marker.wrapIndex( getOrder() ) : -1) : type;
	}
	
	public boolean isSpecial()
	{
		boolean flag = false;
		switch( kind )
		{
		case 7  :
		case 8  :
		case 11 :
		case 12 :
			flag = true;
			break;
		default :
			break;
		}
		
		return flag;
	}
	
	public void setCells( CellSlot[] data )
	{ cells = data;
	}
	
	public ShapeStyle getCellFill( int index )
	{
		ShapeStyle fill;
		// An index outside the cells array is printed and yields null; the other two cell getters
		// fall back the same way, with 0 for scale.
		try { fill = cells[ index ].fill; }
		catch( IndexOutOfBoundsException e )
		{
			e.printStackTrace();
			fill = null;
		}
			
		return fill;
	}
	
	public LineStyle getCellStyle( int index )
	{
		LineStyle style;
		try { style = cells[ index ].style; }
		catch( IndexOutOfBoundsException ex )
		{ 
			ex.printStackTrace();
			style = null;
		}
			
		return style;
	}
	
	public float getCellScale( int index )
	{
		float value;
		try { value = cells[ index ].scale; }
		catch( IndexOutOfBoundsException e )
		{ 
			e.printStackTrace();
			value = 0;
		}
		
		return value;
	}
}
