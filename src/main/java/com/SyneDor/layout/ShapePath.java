/*
 * Describes a shape as a list of PathSegment commands plus a fill mode, a stroke flag, a union
 * flag and origin and extent data. resolveFillMode maps the fillMode string, ignoring case, to a
 * FILL_ constant. getPath builds the Android Path on first use and caches it, so later calls and
 * PathGroup reuse it.
 */
package com.SyneDor.layout;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

// Represents the definition of a shape object
public class ShapePath 
{
	public ShapePath()
	{
		this.cachedPath = null;
		this.unionEnabled = false;
	}

	public static int FILL_NONE = 0;
	public static int FILL_NORM = 1;
	public static int FILL_LIGHTEN = 2;
	public static int FILL_LIGHTEN_LESS = 3;
	public static int FILL_DARKEN = 4;
	public static int FILL_DARKEN_LESS = 5;
	
	/**
	 * A null or unrecognised string gives FILL_NORM; "Darken" gives FILL_DARKEN because case is
	 * ignored.
	 */
	public int resolveFillMode()
	{
		int mode = FILL_NORM;
		
		if (this.fillMode != null)
		{
			if (this.fillMode.equalsIgnoreCase("none"))
			{
				mode = FILL_NONE;
			}
			else if (this.fillMode.equalsIgnoreCase("norm"))
			{
				mode = FILL_NORM;
			}
			else if (this.fillMode.equalsIgnoreCase("lighten"))
			{
				mode = FILL_LIGHTEN;
			}
			else if (this.fillMode.equalsIgnoreCase("lightenLess"))
			{
				mode = FILL_LIGHTEN_LESS;
			}
			else if (this.fillMode.equalsIgnoreCase("darken"))
			{
				mode = FILL_DARKEN;
			}
			else if (this.fillMode.equalsIgnoreCase("darkenLess"))
			{
				mode = FILL_DARKEN_LESS;
			}
		}
		
		return mode;
	}
	
	public Point origin = null;
	public float originOffset = 0.0f;
	public Point extent = null;
	public float extentOffset = 0.0f;
	public String fillMode = null;
	public boolean stroked = false;
	public List segments = new ArrayList();
	
	/**
	 * Once built, the path is reused as is, so later edits to segments show only after this is set
	 * back to null.
	 */
	public Path cachedPath = null;
	public boolean unionEnabled = false;
	public Path getPath()
	{
		if (this.cachedPath == null)
		{
			this.cachedPath = new Path();
			// Even-odd filling leaves holes where subpaths overlap an even number of times.
			cachedPath.setFillType(Path.FillType.EVEN_ODD);
			
			for (int i = 0; i < this.segments.size(); ++i)
			{
				PathSegment s = (PathSegment)this.segments.get(i);
				s.appendTo(cachedPath);
			}
		}
		
		return this.cachedPath;
	}
}
