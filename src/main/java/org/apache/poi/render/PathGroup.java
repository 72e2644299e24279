package org.apache.poi.render;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

import com.quaviza.canvas.ScaledCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds ShapePath elements in a raw list. scale stretches only the vertical axis.
 */
public class PathGroup {
	public List paths = new ArrayList();
	public float scale = 1;
	
	/**
	 * Draws all the paths in the group onto the canvas using the shape and line styles.
	 * @param canvas The canvas onto which the paths will be drawn.
	 * @param shapeStyle The shape style to apply when filling.
	 * @param lineStyle The line style to apply when stroking.
	 * @param bounds The bounds passed to the shape style when filling.
	 */
	@SuppressLint("InlinedApi")
	public void drawPaths(ScaledCanvas canvas, ShapeStyle shapeStyle, LineStyle lineStyle, RectF bounds) {
		canvas.save();
		// Only y is scaled; x stays at 1.
		canvas.scale(1, scale);
		try {
			if (paths.size()>0) {
				ShapePath shape = (ShapePath)paths.get(0);
				boolean drewCachedPath = false;
				if (shape != null && shape.unionEnabled) {
					// Merge all paths into one union path, styled by the first shape
					if (Build.VERSION.SDK_INT>=19) {
						// The union uses the first shape's fill mode, stroke flag and arrow points
						// for the whole group.
						Path unionPath = new Path();
						for (int i = 0; i < paths.size(); i++) {
							Path subPath = ((ShapePath)paths.get(i)).getPath();
							if (subPath != null)
								unionPath.op(subPath, Path.Op.UNION);
						}
						int fillMode = shape.getFillMode();
						if (shapeStyle != null && fillMode != ShapePath.fillNone) {
							shapeStyle.drawPathWithMode(canvas, bounds, unionPath, fillMode);
						}
						
						if (lineStyle != null) {
							if (shape.stroked) {
								// This overwrites the first shape's cached path, so later getPath
								// calls on it return the union.
								shape.cachedPath = unionPath;
								lineStyle.drawShape(canvas, shape);
							}
						}
						drewCachedPath = true;
					}
				}
				
				// Also taken when union is disabled or the first entry is null.
				if (!drewCachedPath) {
					for (int i = 0; i < paths.size(); i++) {
						shape = (ShapePath)paths.get(i);
						Path path = shape.getPath();
						if (path != null) {
							int fillMode = shape.getFillMode();
							
							if (shapeStyle != null && fillMode != ShapePath.fillNone)
								shapeStyle.drawPathWithMode(canvas, bounds, path, fillMode);
							
							if (lineStyle != null) {
								if (shape.stroked) {
									
									lineStyle.drawShape(canvas, shape);
								}
							}
						}
					}
				}
			}
		}
		catch (Exception exc) {
		}
		// Runs even after an exception, which ends drawing of any remaining paths.
		canvas.restore();
	}
	
	/**
	 * Prepares the same paints drawPaths will use, without drawing. Paths whose getPath is null
	 * are skipped.
	 */
	public void preparePaths(ShapeStyle shapeStyle, LineStyle lineStyle, RectF bounds) {
		try {
			for (int i = 0; i < paths.size(); i++) {
				ShapePath shape = (ShapePath)paths.get(i);
				Path path = shape.getPath();
				if (path != null) {
					int fillMode = shape.getFillMode();
					if (shapeStyle != null && fillMode != ShapePath.fillNone)
						shapeStyle.preparePath(bounds, path, fillMode);
					
					if (lineStyle != null) {
						if (shape.stroked) {
							lineStyle.prepareShape(shape);
						}
					}
				}
			}
		}
		catch (Exception exc) {
		}
	}
}
