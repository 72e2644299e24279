/*
 * Draws a shape box at its own origin, either as a filled and stroked rectangle or through a path
 * group when one is set. Layout computes the scale before the base layout runs.
 */
package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;

public class BorderBox extends ShapeBase
{
	public FillStyle background = null;
	public LineStyle foreground = null;
	public PathGroup decorator = null;
	
	@Override
	public void drawContent (RenderCanvas canvas)
	{
		
		canvas.save ();
		
		try 
		{
			super.prepareCanvas (canvas);
			
			box.draw (canvas);
			RectF bounds = new RectF (0, 0, box.width, box.height);

			// With a path group, the fill, stroke and bounds all go to the group instead of the
			// plain rectangle.
			if (decorator == null)
			{
				if (background != null)
					background.draw (canvas, bounds);
				
				if (foreground != null)
					foreground.strokeRect (canvas, bounds);
			}
			else
			{
				decorator.drawPaths (canvas, background, foreground, bounds);
			}
		}
		catch (Exception e)
		{
		}
		
		// This still runs when drawing throws, because the catch swallows the exception, so save
		// and restore stay paired.
		canvas.restore ();
	}

	@Override
	public boolean layoutInto (LayoutState state, int page)
	{
		super.computeScale (state, page);
		return super.layoutInto (state, page);
		
	}
}
