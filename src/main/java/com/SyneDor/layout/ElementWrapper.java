package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.NumberingLevel;

import java.util.ArrayList;

/**
 * 元素包装器
 * 将 LayoutNode 包装为 ShapeElement，用于将文档布局元素嵌入到图形渲染流程中
 */
public class ElementWrapper extends ShapeElement
{
	/** 被包装的布局元素 */
	private LayoutNode wrapped = null;

	/**
	 * 构造函数
	 * 
	 * @param wrapped 被包装的布局元素
	 */
	public ElementWrapper(LayoutNode wrapped)
	{
		this.wrapped = wrapped;
	}

	/**
	 * 应用样式
	 * 
	 * @param level 编号层级
	 */
	@Override
	public void applyStyle(NumberingLevel level)
	{
		if(wrapped != null)
		{
			wrapped.applyStyle(level);
		}
	}

	/**
	 * 获取内容范围
	 * 
	 * @return 编号层级范围
	 */
	@Override
	public NumberingLevel getContentRange()
	{
		NumberingLevel result = null;
		if(wrapped != null)
		{
			result = wrapped.styleInfo.numbering;
		}
		return result;
	}

	/**
	 * 获取指定部分的位置
	 * 
	 * @param part 部分索引
	 * @return 位置坐标
	 */
	@Override
	public float getPosition(int part)
	{
		float position = 0.0f;
		if(wrapped != null)
		{
			position = wrapped.getHeightFor(Integer.valueOf(part));
		}
		return position;
	}

	/**
	 * 将元素放置到指定的布局矩形中
	 * 
	 * @param state 布局状态
	 * @param rect  布局矩形
	 * @param other 另一个元素
	 * @return 是否成功放置
	 */
	@Override
	public boolean placeIn(LayoutState state, RectF rect, ShapeElement other)
	{
		boolean success = true;
		// The wrapped node works on a copy, so any change it makes does not reach the caller's
		// rect.
		RectF rectCopy = new RectF(rect);
		if(wrapped != null)
		{
			LayoutNode param = null;
			// When other is null or not a wrapper, the node receives null as its neighbour.
			if(other != null)
			{
				param = other.getWrapped();
			}
			// The layout state is also passed as the content argument. With nothing wrapped,
			// placement counts as successful.
			success = wrapped.placeIn(state, rectCopy, state, param);
		}
		return success;
	}

	/**
	 * 应用布局
	 * 
	 * @param state     布局状态
	 * @param flag      参数
	 * @param extraFlag 参数
	 */
	@Override
	public void applyLayout(LayoutState state, boolean flag, boolean extraFlag)
	{
		if(wrapped != null)
		{
			// extraFlag is not passed on. The wrapped node only sees flag.
			wrapped.layoutWith(state, flag);
		}
	}

	/**
	 * 绘制元素
	 * 
	 * @param canvas 渲染画布
	 * @param part   部分索引
	 */
	@Override
	public void drawPart(RenderCanvas canvas, int part)
	{
		canvas.save();
		if(wrapped != null)
		{
			float height = wrapped.getHeightFor(Integer.valueOf(part));
			// Parts with zero or negative height are skipped. save and restore still run, so the
			// canvas state is unchanged either way.
			if(height > 0.0f)
			{
				wrapped.drawPart(canvas, part);
			}
		}
		canvas.restore();
	}

	/**
	 * 获取有效项目数量
	 * 
	 * @return 有效项目数量
	 */
	@Override
	public int getCount()
	{
		int count = 0;
		if(wrapped != null)
		{
			count = wrapped.counter;
		}
		return count;
	}

	/**
	 * 重置包装的元素
	 */
	@Override
	public void reset()
	{
		if(wrapped != null)
		{
			// getCount reports counter, so after a reset the wrapper reports 0 items.
			wrapped.counter = 0;
		}
	}

	/**
	 * 获取该元素的第一行（没有时为 null）
	 * 
	 * @return 第一行
	 */
	@Override
	public SegmentedLine getFirstLine()
	{
		SegmentedLine block = null;
		if(wrapped != null)
		{
			block = wrapped.getFirstLine();
		}
		return block;
	}

	/**
	 * 获取被包装的原始元素
	 * 
	 * @return 被包装的布局元素
	 */
	@Override
	public LayoutNode getWrapped()
	{
		return wrapped;
	}

	/**
	 * 根据名称获取索引
	 * 
	 * @param name 名称
	 * @return 索引
	 */
	@Override
	public int getIndexByName(String name)
	{
		int index = 0;
		if(wrapped != null)
		{
			index = wrapped.getIndexByName(name);
		}
		return index;
	}

	/**
	 * 收集点击命中
	 * 
	 * @param hits     命中结果列表
	 * @param from     起始索引
	 * @param x        X坐标
	 * @param y        Y坐标
	 * @param oneOnly  是否只收集一个
	 * @return 是否收集到命中
	 */
	@Override
	public boolean collectHits(ArrayList hits, int from, float x, float y, boolean oneOnly)
	{
		boolean result = false;
		if(wrapped != null)
		{
			result = wrapped.collectHits(hits, from, x, y, oneOnly);
		}
		return result;
	}
}
