package com.SyneDor.layout;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.SyneDor.render.PatternPaintFactory;
import com.SyneDor.render.RenderCanvas;

/**
 * 图案填充
 * 使用图案类型和双色（背景色和前景色）进行填充渲染
 */
public class PatternFill extends FillStyle
{
	/** 背景色 */
	public int bgColor = 0;
	
	/** 前景色 */
	public int foregroundColor = 0;
	
	/** 图案类型 */
	public int type = -1;

	/**
	 * 使用图案填充整个矩形区域
	 * 
	 * @param canvas 渲染画布
	 * @param rect   填充矩形
	 */
	@Override
	public void draw(RenderCanvas canvas, RectF rect)
	{
		try
		{
			// Any exception while building or drawing is swallowed, so a failing pattern leaves
			// the area unpainted.
			Paint paint = PatternPaintFactory.createPatternPaint(type, bgColor, foregroundColor);
			if(paint != null && canvas.colorFilter != null)
			{
				paint.setColorFilter(canvas.colorFilter);
			}
			
			canvas.drawRect(rect, paint);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * 使用图案填充指定路径区域
	 * 
	 * @param canvas 渲染画布
	 * @param rect   参考矩形
	 * @param path   填充路径
	 */
	@Override
	public void draw(RenderCanvas canvas, RectF rect, Path path)
	{
		try
		{
			Paint paint = PatternPaintFactory.createPatternPaint(type, bgColor, foregroundColor);
			if(paint != null && canvas.colorFilter != null)
			{
				paint.setColorFilter(canvas.colorFilter);
			}
			
			canvas.drawPath(path, paint);
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * 使用带透明度的图案填充指定路径区域
	 * 
	 * @param canvas 渲染画布
	 * @param rect   参考矩形
	 * @param path   填充路径
	 * @param alpha  透明度
	 */
	@Override
	public void draw(RenderCanvas canvas, RectF rect, Path path, int alpha)
	{
		try
		{
			Paint paint = PatternPaintFactory.createPatternPaint(type, bgColor, foregroundColor);
			// The alpha and the canvas filter are merged into one filter. When the result is null,
			// the paint keeps the filter the factory gave it.
			ColorFilter colorFilter = makeColorFilter(alpha, canvas.colorFilter);
			if(colorFilter != null)
			{
				paint.setColorFilter(colorFilter);
			}
			
			canvas.drawPath(path, paint);
		}
		catch(Exception e)
		{
		}
	}
}
