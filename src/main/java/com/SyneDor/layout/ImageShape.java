package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;

/**
 * 图片形状
 * 表示文档中的图片元素，支持自适应缩放
 */
public class ImageShape extends ShapeBase
{
	/** 图片渲染器 */
	public PictureRenderer frame = null;
	
	/**
	 * 构造函数
	 * 默认图层为1
	 */
	public ImageShape()
	{
		// Images default to layer 1, while ShapeBase defaults to 0.
		layer = 1;
	}

	/**
	 * 获取形状的填充样式
	 * 优先使用自身的填充样式，如果为继承模式则使用父级填充
	 * 
	 * @return 填充样式
	 */
	@Override
	public FillStyle getFill()
	{
		FillStyle result = null;
		if(frame != null)
		{
			// The parent's fill is used only when frame asks to inherit and a parent exists. With
			// no frame the result is null, even for an inheriting shape.
			if(frame.inherit && parentShape != null)
			{
				result = parentShape.getFill();
			}
			else
			{
				result = frame;
			}
		}
		return result;
	}

	/**
	 * 绘制图片内容
	 * 先绘制变换框，然后绘制图片
	 * 
	 * @param canvas 渲染画布
	 */
	@Override
	public void drawContent(RenderCanvas canvas)
	{
		canvas.save();
		try
		{
			box.draw(canvas);
			if(frame != null)
			{
				// The image is drawn at the local origin, sized by box times the scale set in
				// computeScale.
				RectF rect = new RectF(0.0f, 0.0f, box.width * scale, box.height * scale);
				frame.draw(canvas, rect);
			}
		}
		catch(Exception e)
		{
		}
		canvas.restore();
	}

	/**
	 * 将图片布局排版到指定的布局状态中
	 * 
	 * @param state 布局状态
	 * @param flags 布局标志
	 * @return 是否布局成功
	 */
	@Override
	public boolean layoutInto(LayoutState state, int flags)
	{
		// Scale must be set before positioning, because getBounds applies it.
		super.computeScale(state, flags);
		return super.layoutInto(state, flags);
	}
}
