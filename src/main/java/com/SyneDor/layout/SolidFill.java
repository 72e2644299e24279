/*
 * Fills rectangles and paths with one colour. A colour filter is applied when makeColorFilter,
 * given the mode and the canvas's colorFilter, returns one. Two static Paint objects, one filtered
 * and one plain, are shared by every SolidFill and reconfigured on each call.
 */
package com.SyneDor.layout;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;

// Draws a path or rect with a solid color
public class SolidFill extends FillStyle 
{
	public SolidFill()
	{
		this.color = 0;
	}
	
	private int color = 0;
	
	public SolidFill(int color)
	{
		this.color = color;
	}
	
	private static Paint plainPaint = null;
	private static Paint filteredPaint = null;
	/**
	 * Style, anti-aliasing and colour are set again on every call because the shared Paint may
	 * hold another instance's colour. The plain Paint never receives a filter, so the two are kept
	 * apart.
	 */
	private Paint buildPaint(int mode, ColorMatrixColorFilter filter)
	{
		Paint p;
		ColorFilter f = this.makeColorFilter(mode, filter);
		if (f != null)
		{
			p = SolidFill.filteredPaint;
			if (p == null)
			{
				p = new Paint();
				SolidFill.filteredPaint = p;
			}
			p.setStyle(Paint.Style.FILL);
			p.setAntiAlias(true);
			p.setColor(this.color);
			p.setColorFilter(f);
		}
		else
		{
			p = SolidFill.plainPaint;
			if (p == null)
			{
				p = new Paint();
				SolidFill.plainPaint = p;
			}
			p.setStyle(Paint.Style.FILL);
			p.setAntiAlias(true);
			p.setColor(this.color);
		}
		return p;
	}
	
	@Override
	public void draw(RenderCanvas c, RectF bounds) 
	{
		try
		{
			// Rectangles always use mode 0.
			c.drawRect(bounds, this.buildPaint(0, c.colorFilter));
		}
		catch (Exception e)
		{
			// Ignore
		}
	}

	@Override
	public void draw(RenderCanvas c, RectF bounds, Path path) 
	{
		// Paths drawn without a mode use mode 0, like rectangles.
		this.draw(c, bounds, path, 0);
	}

	@Override
	public void draw(RenderCanvas c, RectF bounds, Path path, int mode) 
	{
		// A draw that throws is skipped without reporting.
		try
		{
			c.drawPath(path, this.buildPaint(mode, c.colorFilter));
		}
		catch (Exception e)
		{
			// Ignore
		}
	}

	@Override
	public int getColor() 
	{
		return this.color;
	}

}
