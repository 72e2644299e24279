package com.SyneDor.layout;

import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;
import com.quaviza.xlsx.archive.LineDecoration;

/**
 * 线条样式
 */
public class LineStyle
{
	/** 线条起始端点装饰（箭头头/圆点等） */
	public LineDecoration startDecoration = null;
	
	/** 线条终止端点装饰（箭头头/圆点等） */
	public LineDecoration endDecoration = null;
	
	/** 线宽（像素） */
	public float width = 1.0f;
	
	/** 线条端点样式 */
	public Paint.Cap cap = Paint.Cap.BUTT;
	
	/** 是否圆角连接 */
	public boolean roundJoin = false;
	
	/** 是否斜角连接 */
	public boolean bevelJoin = false;
	
	/** 是否斜接连接 */
	public boolean miterJoin = false;
	
	/** 斜接限制 */
	public float miterLimit = 1.0f;
	
	/** 虚线模式 */
	public DashPattern dashType;
	/** 虚线样式名称 (如 "dash", "dot", 等) */
	public String dashName = null;

	/** 线条填充样式 */
	public BorderSpec fill = null;
	/** 缓存的Paint对象 */
	private Paint cachedPaint = null;
	
	/** 复合线型名称 (如 "dbl", "thickThin", 等) */
	public String compoundName = null;
	
	/** 复合线间距 */
	public float spacing = 0.0f;

	/**
	 * Get the visible width of this line style.
	 * @return the line width in pixels, or 0 if the line is too thin to render
	 */
	public float getVisibleWidth()
	{
		// Widths of 1 px or less report 0. For example, 0.5 gives 0 and 2.5 gives 2.5. The stroke
		// itself still uses width unchanged.
		float result = 0.0f;
		if(width > 1.0f)
		{
			result = width;
		}
		return result;
	}

	/**
	 * Create a Paint object from this line style for stroke rendering.
	 * @return a configured Paint, or null if the line has no usable color
	 */
	public Paint createPaint()
	{
		// When cachedPaint is set it is returned as is. Otherwise a new stroke paint is built on
		// every call.
		Paint paint = null;
		if(cachedPaint != null)
		{
			paint = cachedPaint;
		}
		else
		{
			paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(width);
			paint.setStrokeCap(cap);
			
			// The join flags are checked in order, so when several are set the last one wins:
			// miter beats bevel, and bevel beats round.
			if(roundJoin)
			{
				paint.setStrokeJoin(Paint.Join.ROUND);
			}
			
			if(bevelJoin)
			{
				paint.setStrokeJoin(Paint.Join.BEVEL);
			}
			
			if(miterJoin)
			{
				paint.setStrokeJoin(Paint.Join.MITER);
				paint.setStrokeMiter(miterLimit);
			}
			
			// This effect comes from dashName and compoundName. strokeLine and strokePath replace
			// it with dashType's pattern when dashType is set.
			PathEffect pathEffect = getPathEffect();
			if(pathEffect != null)
			{
				paint.setPathEffect(pathEffect);
			}
			
			if(fill != null && !fill.enabled)
			{
				paint.setColor(fill.color);
			}
			else
			{
				paint = null;
			}
		}
		return paint;
	}

	/**
	 * Create a basic Paint without path effects for stroke decoration,
	 * or null if the line has no usable color.
	 */
	private Paint createBasePaint()
	{
		// This is the same setup as createPaint without the path effect, so end decorations are
		// neither dashed nor split into compound strips.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(width);
		paint.setStrokeCap(cap);
		
		if(roundJoin)
		{
			paint.setStrokeJoin(Paint.Join.ROUND);
		}
		if(bevelJoin)
		{
			paint.setStrokeJoin(Paint.Join.BEVEL);
		}
		if(miterJoin)
		{
			paint.setStrokeJoin(Paint.Join.MITER);
			paint.setStrokeMiter(miterLimit);
		}
		
		if(fill != null && !fill.enabled)
		{
			paint.setColor(fill.color);
		}
		else
		{
			paint = null;
		}
		return paint;
	}

	/**
	 * Stroke a path on a Canvas using this line style (simple version).
	 * @param canvas the Canvas to draw on
	 * @param path   the path to stroke
	 */
	public void strokePathOnCanvas(Canvas canvas, Path path)
	{
		// restore sits after the catch so save and restore stay paired even when drawing throws.
		canvas.save();
		try
		{
			Paint paint = createPaint();
			if(paint != null)
			{
				// A Canvas that is not a RenderCanvas makes this cast throw. The catch swallows it
				// and nothing is drawn.
				RenderCanvas rc = (RenderCanvas)canvas;
				if(rc.colorFilter != null)
				{
					paint.setColorFilter(rc.colorFilter);
				}
				
				canvas.drawPath(path, paint);
			}
		}
		catch(Exception e)
		{
		}
		canvas.restore();
	}

	/**
	 * Stroke a line between two points on a RenderCanvas.
	 * @param canvas the RenderCanvas to draw on
	 * @param start  the start point
	 * @param end    the end point
	 */
	public void strokeLine(RenderCanvas canvas, PointF start, PointF end)
	{
		// When dashType is none, nothing is drawn and the canvas is not touched.
		if(dashType == null || dashType != DashPattern.none)
		{
			canvas.save();
			try
			{
				Path path = new Path();
				Paint paint = createPaint();
				if(paint != null)
				{
					if(canvas.colorFilter != null)
					{
						paint.setColorFilter(canvas.colorFilter);
					}
					
					path.moveTo(start.x, start.y);
					path.lineTo(end.x, end.y);
					
					if(dashType != null)
					{
						// This overrides any effect from dashName or compoundName with a plain
						// dash starting at phase 0.
						paint.setPathEffect(new DashPathEffect(dashType.intervals, 0.0f));
					}
					
					canvas.drawPath(path, paint);
				}
			}
			catch(Exception e)
			{
			}
			canvas.restore();
		}
	}

	/**
	 * Stroke a path on a RenderCanvas using this line style.
	 * @param canvas the RenderCanvas to draw on
	 * @param path   the path to stroke
	 */
	public void strokePath(RenderCanvas canvas, Path path)
	{
		canvas.save();
		try
		{
			Paint paint = createPaint();
			if(paint != null)
			{
				if(canvas.colorFilter != null)
				{
					paint.setColorFilter(canvas.colorFilter);
				}
				
				if(dashType != null)
				{
					// As in strokeLine, this replaces the effect set by createPaint.
					paint.setPathEffect(new DashPathEffect(dashType.intervals, 0.0f));
				}
				
				canvas.drawPath(path, paint);
			}
		}
		catch(Exception e)
		{
		}
		canvas.restore();
	}

	/**
	 * Stroke a ShapePath on a RenderCanvas using this line style.
	 * @param canvas the RenderCanvas to draw on
	 * @param shape  the shape path to stroke
	 */
	public void strokeShape(RenderCanvas canvas, ShapePath shape)
	{
		if(shape != null)
		{
			canvas.save();
			
			try
			{
				Paint pen = createPaint();
				if(pen != null)
				{
					if(canvas.colorFilter != null)
					{
						pen.setColorFilter(canvas.colorFilter);
					}
					
					Path path = shape.getPath();
					if(path != null)
					{
						canvas.drawPath(path, pen);
					}
					
					// Decorations are drawn only when the main pen exists. Each gets a fresh base
					// paint, which may be null and is passed on as is.
					if(startDecoration != null && shape.origin != null)
					{
						Paint paint = createBasePaint();
						if(paint != null && canvas.colorFilter != null)
						{
							paint.setColorFilter(canvas.colorFilter);
						}
						startDecoration.draw(canvas, shape.origin, shape.originOffset, paint);
					}
					
					if(endDecoration != null && shape.extent != null)
					{
						Paint paint = createBasePaint();
						if(paint != null && canvas.colorFilter != null)
						{
							paint.setColorFilter(canvas.colorFilter);
						}
						endDecoration.draw(canvas, shape.extent, shape.extentOffset, paint);
					}
				}
			}
			catch(Exception e)
			{
			}
			
			canvas.restore();
		}
	}

	/**
	 * Stroke the border of a rectangle on a RenderCanvas.
	 * @param canvas the RenderCanvas to draw on
	 * @param rect   the rectangle to stroke
	 */
	public void strokeRect(RenderCanvas canvas, RectF rect)
	{
		canvas.save();
		try
		{
			Paint paint = createPaint();
			if(paint != null)
			{
				if(canvas.colorFilter != null)
				{
					paint.setColorFilter(canvas.colorFilter);
					canvas.drawRect(rect, paint);
					// The filter is removed after the draw so it is not left on a paint that
					// createPaint may hand out again from its cache.
					paint.setColorFilter(null);
				}
				else
				{
					canvas.drawRect(rect, paint);
				}
			}
		}
		catch(Exception e)
		{
		}
		canvas.restore();
	}

	/**
	 * Stroke the border of a rectangle on a Canvas.
	 * @param canvas the Canvas to draw on
	 * @param rect   the rectangle to stroke
	 */
	public void draw(Canvas canvas, RectF rect)
	{
		canvas.save();
		try
		{
			Paint paint = createPaint();
			if(paint != null)
			{
				RenderCanvas rc = (RenderCanvas)canvas;
				
				if(rc.colorFilter != null)
				{
					paint.setColorFilter(rc.colorFilter);
				}
				
				canvas.drawRect(rect, paint);
			}
		}
		catch(Exception e)
		{
		}
		canvas.restore();
	}

	/**
	 * 获取路径效果 (虚线、复合线等)
	 */
	private PathEffect getPathEffect()
	{
		// dashName and compoundName are handled independently, and unknown names add nothing. Dash
		// intervals scale with width, so "dash" at width 2 gives 6 on and 8 off.
		PathEffect pathEffect = null;
		PathDashPathEffect compoundEffect = null;
		DashPathEffect dashEffect = null;
		
		if(dashName != null)
		{
			float[] dashIntervals = null;
			
			if(dashName.equalsIgnoreCase("dot"))
			{
			}
			else if(dashName.equalsIgnoreCase("dash"))
			{
				dashIntervals = new float[] { 3*width, 4*width };
			}
			else if(dashName.equalsIgnoreCase("shortDash"))
			{
				dashIntervals = new float[] { 1*width, 4*width };
			}
			else if(dashName.equalsIgnoreCase("lgDash"))
			{
				dashIntervals = new float[] { 8*width, 3*width };
			}
			else if(dashName.equalsIgnoreCase("dashDot"))
			{
				dashIntervals = new float[] { 4*width, 3*width, 1*width, 3*width };
			}
			else if(dashName.equalsIgnoreCase("lgDashDot"))
			{
				dashIntervals = new float[] { 8*width, 3*width, 1*width, 3*width };
			}
			else if(dashName.equalsIgnoreCase("shortDashDot"))
			{
				dashIntervals = new float[] { 1*width, 3*width, 1*width, 3*width };
			}
			else if(dashName.equalsIgnoreCase("lgDashDotDot"))
			{
				dashIntervals = new float[] { 8*width, 3*width, 1*width, 3*width, 1*width, 3*width };
			}
			else if(dashName.equalsIgnoreCase("shortDashDotDot"))
			{
				dashIntervals = new float[] { 1*width, 3*width, 1*width, 3*width, 1*width, 3*width };
			}
			else if(dashName.equalsIgnoreCase("sysDash"))
			{
				dashIntervals = new float[] { 2*width, 2*width };
			}
			else if(dashName.equalsIgnoreCase("sysDot"))
			{
				dashIntervals = new float[] { width, width };
			}
			else if(dashName.equalsIgnoreCase("sysDashDot"))
			{
			}
			else if(dashName.equalsIgnoreCase("sysDashDotDot"))
			{
			}
			
			if(dashIntervals != null)
			{
				dashEffect = new DashPathEffect(dashIntervals, 0.0f);
			}
			
			pathEffect = dashEffect;
		}
		
		// Each compound shape is a one-pixel-long cross-section stamped every pixel along the
		// stroke. MORPH bends it to follow curves. The strips together span the full width.
		if(compoundName != null)
		{
			Path path = new Path();
			
			if(compoundName.equalsIgnoreCase("dbl"))
			{
				// At width 3, the strips run from -1.5 to -0.5 and from 0.5 to 1.5, with a 1 px
				// gap between them.
				float initialOffset = width / 3.0f;
				float mid = initialOffset / 2.0f;
				float leftBound = -initialOffset - mid;
				float rightBound = (2.0f * initialOffset) - mid;
				path.moveTo(0.0f, -mid);
				path.lineTo(0.0f, leftBound);
				path.lineTo(1.0f, leftBound);
				path.lineTo(1.0f, -mid);
				path.moveTo(0.0f, mid);
				path.lineTo(0.0f, rightBound);
				path.lineTo(1.0f, rightBound);
				path.lineTo(1.0f, mid);
			}
			else if(compoundName.equalsIgnoreCase("thinThick"))
			{
				// At width 5 the unit is 1, giving a 1 px strip from -2.5 to -1.5 and a 3 px strip
				// from -0.5 to 2.5.
				float unit = width / 5.0f;
				float half = unit / 2.0f;
				float fat = 2 * unit;
				path.moveTo(0.0f, -unit - half);
				path.lineTo(0.0f, -fat - half);
				path.lineTo(1.0f, -fat - half);
				path.lineTo(1.0f, -unit - half);
				path.moveTo(0.0f, -half);
				path.lineTo(0.0f, fat + half);
				path.lineTo(1.0f, fat + half);
				path.lineTo(1.0f, -half);
			}
			else if(compoundName.equalsIgnoreCase("thickThin"))
			{
				// This is the mirror of thinThick: at width 5 the strips run from 1.5 to 2.5 and
				// from -2.5 to 0.5.
				float unit = width / 5.0f;
				float half = unit / 2.0f;
				float fat = 2 * unit;
				path.moveTo(0.0f, unit + half);
				path.lineTo(0.0f, fat + half);
				path.lineTo(1.0f, fat + half);
				path.lineTo(1.0f, unit + half);
				path.moveTo(0.0f, half);
				path.lineTo(0.0f, -fat - half);
				path.lineTo(1.0f, -fat - half);
				path.lineTo(1.0f, half);
			}
			else if(compoundName.equalsIgnoreCase("tri"))
			{
				// At width 6, the strips run from 2 to 3, from -1 to 1, and from -3 to -2.
				float half = width / 6.0f;
				float twoThird = 2 * half;
				float oneThird = 3 * half;
				path.moveTo(0.0f, twoThird);
				path.lineTo(0.0f, oneThird);
				path.lineTo(1.0f, oneThird);
				path.lineTo(1.0f, twoThird);
				path.moveTo(0.0f, half);
				path.lineTo(0.0f, -half);
				path.lineTo(1.0f, -half);
				path.lineTo(1.0f, half);
				path.moveTo(0.0f, -twoThird);
				path.lineTo(0.0f, -oneThird);
				path.lineTo(1.0f, -oneThird);
				path.lineTo(1.0f, -twoThird);
			}
			else
			{
				path = null;
			}
			
			if(path != null)
			{
				compoundEffect = new PathDashPathEffect(path, 1.0f, 0.0f, PathDashPathEffect.Style.MORPH);
			}
		}
		
		// ComposePathEffect applies the inner dash first, then stamps the compound shape along the
		// dashed segments. When only one effect exists, that one is returned.
		if(compoundEffect != null && dashEffect != null)
		{
			pathEffect = new ComposePathEffect(compoundEffect, dashEffect);
		}
		else
		{
			if(pathEffect == null)
			{
				pathEffect = compoundEffect;
			}
		}
		
		return pathEffect;
	}

	/**
	 * Check if this line has no dash pattern (no dashes at all).
	 * @return true if the dash type is none
	 */
	public boolean isNoneDash()
	{
		return dashType != null && dashType == DashPattern.none;
	}
}
