package com.quaviza.chart.data;

import org.apache.poi.render.ShapeStyle;

public class RowData
{
	/**
	 * Defaults mark an unfilled row: order -1, type -2, empty text.
	 */
	public int    order = -1;
	public ShapeStyle      fill = null;
	public String text  = "";
	public int    type  = -2;
}
