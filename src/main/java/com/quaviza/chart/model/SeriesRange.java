/*
 * Holds the settings for a series range: display flags, colour, size, offset, spacing and fill.
 * The constructor sets the defaults (disabled, black, size 24, zero offsets, no fill), and
 * copyFrom copies every field.
 */
package com.quaviza.chart.model;

import android.graphics.Color;

import com.quaviza.render.Fill;

public class SeriesRange
{
	public boolean enabled;
	public boolean inverted;
	public boolean reversed;
	public boolean clipped;
	public int color;
	public float size;
	public int offset;
	public int spacing;
	public Fill fill;
	
	public SeriesRange()
	{
		this.enabled = false;
		this.inverted = false;
		this.reversed = false;
		this.clipped = false;
		this.color = Color.BLACK;
		this.size = (float)24;
		this.offset = 0;
		this.spacing = 0;
		this.fill = null;
	}
	
	/**
	 * A null source leaves all fields unchanged. The Fill reference is shared, not cloned.
	 */
	public void copyFrom(SeriesRange range)
	{
		if (range != null)
		{
			this.enabled = range.enabled;
			this.inverted = range.inverted;
			this.reversed = range.reversed;
			this.clipped = range.clipped;
			this.color = range.color;
			this.size = range.size;
			this.offset = range.offset;
			this.spacing = range.spacing;
			this.fill = range.fill;
		}
	}
}
