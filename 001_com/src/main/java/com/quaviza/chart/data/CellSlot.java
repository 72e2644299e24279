package com.quaviza.chart.data;

import org.apache.poi.render.d;
import org.apache.poi.render.e;

/**
 * One cell of a record; value and style start null and scale starts at 0.
 */
public class CellSlot
{
	final DataRecord owner;
	
	public d value;
	
	public e     style;
	public float scale;
	
	public CellSlot( DataRecord record )
	{
		owner = record;
		
		value  = null;
		style  = null;
		scale  = 0;
	}
}
