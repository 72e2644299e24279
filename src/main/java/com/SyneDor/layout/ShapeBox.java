/*
 * Draws a shape box whose background and outline can fall back to an attached chart source, then
 * renders that chart inside the box. setSource builds the chart body from the source's model. The
 * first draw initializes it once, sized to the canvas state bounds, and every draw then recomputes
 * layout and draws.
 */
package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.docx2html.chart.ChartDrawing;
import com.SyneDor.render.RenderCanvas;
import com.quaviza.chart.ChartBody;

public class ShapeBox extends ShapeBase
{
	public FillStyle background = null;
	public LineStyle foreground = null;
		
	private ChartBody renderer = null;
	private ChartDrawing source = null;
	
	boolean initialized = false;
	
	@Override
	public FillStyle getFill ()
	{
		// An inheriting fill defers to the parent shape, and with no parent the box's own fill is
		// returned.
		if (background != null)
		{
			if (background.inherit && parentShape != null)
				return parentShape.getFill ();
			else
				return background;
		}
		
		return null;
	}
	
	
	public void setSource (ChartDrawing lc)
	{
		source = lc;
		renderer = new ChartBody ();
		renderer.setModel (lc.createModel ());
	}
	
	@Override
	public void drawContent (RenderCanvas canvas)
	{
		
		canvas.save ();
		
		try 
		{
			super.prepareCanvas (canvas);
			box.draw (canvas);
			RectF bounds = new RectF (0, 0, box.width, box.height);
			
			
			// Chart defaults are written into these fields on the first draw and stay there, so
			// later draws reuse them.
			if (background == null && renderer != null)
				background = source.fill;
			
			if (foreground == null && renderer != null)
				foreground = source.outline;
			
			if (background != null)
				background.draw (canvas, bounds);
			
			if (foreground != null)
				foreground.strokeRect (canvas, bounds);

			if (renderer != null)
			{
				renderer.setBounds (bounds);
				
				if (!initialized)
				{
					if (canvas.state != null)
					{
						renderer.viewWidth = canvas.state.bounds.width;
						renderer.viewHeight = canvas.state.bounds.height;
					}
					renderer.initialize ();
					initialized = true;
				}
				
				renderer.computeLayout ();
				renderer.prepareDraw ();
				renderer.draw (canvas);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		
		canvas.restore ();
	}

	@Override
	public boolean layoutInto (LayoutState state, int page)
	{
		super.computeScale (state, page);
		return super.layoutInto (state, page);
		
	}
	
}
