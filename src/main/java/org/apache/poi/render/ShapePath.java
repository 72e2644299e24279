/*
 * A shape outline made of PathSegment commands, together with its fill mode, stroke flag and
 * arrowhead points. getPath replays the segments once into an even-odd Path and keeps it in
 * cachedPath. PathGroup reads that path for filling and stroking, and may replace it with a union
 * path.
 */
package org.apache.poi.render;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class ShapePath {
	public static int fillNone = 0;
	public static int fillNorm = 1;
	public static int fillLighten = 2;
	public static int fillLightenLess = 3;
	public static int fillDarken = 4;
	public static int fillDarkenLess = 5;
	
	/**
	 * LineStyle.drawShape draws an arrowhead here only when this point is non-null.
	 */
	public Point startPoint = null;
	public float startSize = 0f;
	public Point endPoint = null;
	public float endSize = 0f;
	public String fillType = null;
	public boolean stroked = false;
	public List segments = new ArrayList();
	public Path cachedPath = null;
	public boolean unionEnabled = false;
	
	/**
	 * Null and unrecognised fillType both give fillNorm, so only "none" turns filling off.
	 */
	public int getFillMode() {
		if (fillType != null) {
			if (fillType.equalsIgnoreCase("none")) {
				return ShapePath.fillNone;
			} else if (fillType.equalsIgnoreCase("norm")) {
				return ShapePath.fillNorm;
			} else if (fillType.equalsIgnoreCase("lighten")) {
				return ShapePath.fillLighten;
			} else if (fillType.equalsIgnoreCase("lightenLess")) {
				return ShapePath.fillLightenLess;
			} else if (fillType.equalsIgnoreCase("darken")) {
				return ShapePath.fillDarken;
			} else if (fillType.equalsIgnoreCase("darkenLess")) {
				return ShapePath.fillDarkenLess;
			}
		}
		
		return ShapePath.fillNorm;
	}
	
	public Path getPath() {
		// The path is built only while cachedPath is null; segments added afterwards are ignored
		// until cachedPath is cleared.
		if (cachedPath == null) {
			cachedPath = new Path();
			// With even-odd filling, areas where subpaths overlap an even number of times are left
			// unfilled.
			cachedPath.setFillType(Path.FillType.EVEN_ODD);
			
			for (int j = 0; j < segments.size(); j++) {
				PathSegment segment = (PathSegment)segments.get(j);
				segment.applyTo(cachedPath);
			}
		}
		return cachedPath;
	}
}
