package com.quaviza.chart.data;

import org.apache.poi.render.ShapeStyle;
import org.apache.poi.render.LineStyle;

/**
 * One cell of a record; fill and style start null and scale starts at 0.
 */
public class CellSlot
{
	final DataRecord owner;
	
	public ShapeStyle fill;
	
	public LineStyle     style;
	public float scale;
	
	public CellSlot( DataRecord record )
	{
		owner = record;
		
		fill  = null;
		style  = null;
		scale  = 0;
	}
}
