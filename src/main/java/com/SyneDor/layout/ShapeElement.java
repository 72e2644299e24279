package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.NumberingLevel;

import java.util.ArrayList;

/**
 * 形状元素
 * 表示图形中的一个可渲染元素
 */
public abstract class ShapeElement
{

	public abstract float getPosition(int part);

	/**
	 * 将该元素放置到指定的布局矩形中
	 * 
	 * @param state 布局状态
	 * @param rect  布局矩形
	 * @param other 另一个元素
	 * @return 是否成功放置
	 */
	public abstract boolean placeIn(LayoutState state, RectF rect, ShapeElement other);

	/**
	 * 应用布局
	 * 
	 * @param state     布局状态
	 * @param flag      参数
	 * @param extraFlag 参数
	 */
	public abstract void applyLayout(LayoutState state, boolean flag, boolean extraFlag);

	/**
	 * 绘制该元素的指定部分
	 * 
	 * @param canvas 渲染画布
	 * @param part   部分索引
	 */
	public abstract void drawPart(RenderCanvas canvas, int part);
	
	/**
	 * 重置该元素
	 */
	public abstract void reset();
	
	/**
	 * 获取该元素的第一行（没有时为 null）
	 * 
	 * @return 第一行
	 */
	public abstract SegmentedLine getFirstLine();

	/**
	 * 获取元素数量
	 * 
	 * @return 元素数量
	 */
	public abstract int getCount();

	/**
	 * 应用样式
	 * 
	 * @param level 编号层级
	 */
	public void applyStyle(NumberingLevel level)
	{
	}

	/**
	 * 获取内容范围（编号层级范围）
	 * 
	 * @return 编号层级范围
	 */
	public NumberingLevel getContentRange()
	{
		// By default a plain element has no numbering range.
		return null;
	}

	/**
	 * 获取被包装的原始元素
	 * 
	 * @return 原始元素
	 */
	public LayoutNode getWrapped()
	{
		// A null result tells callers such as ElementWrapper.placeIn that this element wraps no
		// LayoutNode.
		return null;
	}

	/**
	 * 判断是否为组合元素
	 * 
	 * @return 总是返回false
	 */
	public boolean isGroup()
	{
		return false;
	}

	/**
	 * 根据名称获取索引
	 * 
	 * @param name 名称
	 * @return 索引
	 */
	public int getIndexByName(String name)
	{
		return 0;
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
	public boolean collectHits(ArrayList hits, int from, float x, float y, boolean oneOnly)
	{
		// The base element never reports a hit. Only elements that override this contribute to hit
		// lists.
		return false;
	}
}
