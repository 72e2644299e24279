/*
 * Draws a list of ShapePath objects with one shared fill and stroke inside a save/restore that
 * applies scaleY vertically. If the first path has union enabled and the platform is KitKat or
 * newer, all paths are merged with Path.op. The merged path is then filled and stroked once using
 * the first path's settings. Otherwise each path is filled and stroked on its own.
 */
package com.SyneDor.layout;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;
import java.util.List;

public class PathGroup {

	public float scaleY = 1.0f;
	
	// Renders the shape by drawing all of its segments with the same attributes
	public PathGroup()
	{
		this.segments = new ArrayList();
	}
	
	public List segments;
	
	@SuppressLint("InlinedApi")
	public void drawPaths(RenderCanvas c, final FillStyle fill, 
						  final LineStyle stroke,
						  final RectF bounds)
	{
		c.save();
		c.scale(1.0f, this.scaleY);
		try {
			if (this.segments.size() > 0)
			{
				ShapePath first = (ShapePath)this.segments.get(0);
				// Path.op needs API 19, so older platforms fall back to drawing each path
				// separately.
				if (first != null && first.unionEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
					// Merge all shape paths into one
					Path p = new Path();
					for (int i = 0; i < this.segments.size(); ++i) 
					{
						Path src = ((ShapePath)this.segments.get(i)).getPath();
						// Null paths are skipped rather than merged.
						if (src != null) p.op(src, Path.Op.UNION);
					}

					// Draw the path with the fill
					int mode = first.resolveFillMode();
					if (fill != null && mode != ShapePath.FILL_NONE)
					{
						fill.draw(c, bounds, p, mode);
					}
					
					// Now handle the stroke
					if (stroke != null && first.stroked)
					{
						// Stroke the merged path
						first.cachedPath = p;
						stroke.strokeShape(c, first);
					}
				}
				else
				{
					for (int i = 0; i < this.segments.size(); ++i) 
					{
						ShapePath s = (ShapePath)this.segments.get(i);
						Path p = s.getPath();
						if (p != null)
						{
							int mode = s.resolveFillMode();
							if (fill != null && mode != ShapePath.FILL_NONE)
							{
								fill.draw(c, bounds, p, mode);
							}
							if (stroke != null && s.stroked)
							{
								stroke.strokeShape(c, s);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Ignore
		}
		// Runs even when drawing throws, because the exception is caught above, so the outer save
		// is always matched.
		c.restore();
	}
}
