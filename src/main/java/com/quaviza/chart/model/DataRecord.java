package com.quaviza.chart.model;

import com.quaviza.render.Fill;
import com.quaviza.render.LineStyle;

/**
 * A series marker: its symbol name as written, its size and its fill and line.
 */
public class DataRecord
{
	public String symbol = null;
	public int size = 0;
	public Fill fill = null;
	public LineStyle line = null;
}
