package com.quaviza.render;

import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A vector path built from segment commands, with a fill mode, a stroke flag
 * and optional arrow end points.
 */
public class Contour {

	/**
	 * The fill-mode values returned by fillMode(); they are passed on to Fill as the alpha/mode
	 * argument.
	 */
	public static int STYLE_NONE = 0;
	public static int STYLE_NORM = 1;
	public static int STYLE_LIGHTEN = 2;
	public static int STYLE_LIGHTEN_LESS = 3;
	public static int STYLE_DARKEN = 4;
	public static int STYLE_DARKEN_LESS = 5;

	public Point startPoint = null;
	public float startAngle = 0;
	public Point endPoint = null;
	public float endAngle = 0;

	public String styleName = null;
	public String tag = null;
	public boolean stroked = false;
	public List<PathCommand> segments = new ArrayList<PathCommand>();
	public Path path = null;
	public boolean hidden = false;

	/**
	 * Determines fill mode from style name.
	 */
	public int fillMode() {
		// Matching ignores case. Null or unrecognised names fall through to NORM, so only an
		// explicit "none" disables the fill.
		if(this.styleName != null)
			if(this.styleName.equalsIgnoreCase("none"))
				return STYLE_NONE;
			else if(this.styleName.equalsIgnoreCase("norm"))
				return STYLE_NORM;
			else if(this.styleName.equalsIgnoreCase("lighten"))
				return STYLE_LIGHTEN;
			else if(this.styleName.equalsIgnoreCase("lightenLess"))
				return STYLE_LIGHTEN_LESS;
			else if(this.styleName.equalsIgnoreCase("darken"))
				return STYLE_DARKEN;
			else if(this.styleName.equalsIgnoreCase("darkenLess"))
				return STYLE_DARKEN_LESS;
		return STYLE_NORM;
	}

	/**
	 * Builds and caches Android Path from segment commands.
	 */
	public Path getPath() {
		// The path is built once. Segments added afterwards are ignored until path is set back to
		// null.
		if(this.path == null) {
			this.path = new Path();
			// EVEN_ODD leaves holes where subpaths overlap an odd number of times.
			this.path.setFillType(Path.FillType.EVEN_ODD);
			for(int i = 0; i < this.segments.size(); i++) {
				PathCommand seg = this.segments.get(i);
				seg.appendTo(this.path);
			}
		}
		return this.path;
	}

}
