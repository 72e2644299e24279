package com.quaviza.chart.data;

import org.apache.poi.render.ShapeStyle;
import org.apache.poi.render.LineStyle;

/**
 * One cell of a record; value and style start null and scale starts at 0.
 */
public class CellSlot
{
	final DataRecord owner;
	
	public ShapeStyle value;
	
	public LineStyle     style;
	public float scale;
	
	public CellSlot( DataRecord record )
	{
		owner = record;
		
		value  = null;
		style  = null;
		scale  = 0;
	}
}
