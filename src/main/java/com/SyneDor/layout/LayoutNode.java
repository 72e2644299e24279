package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.CellStyle;
import com.quaviza.canvas.NumberingLevel;

import java.util.ArrayList;

/**
 * 布局节点基类
 * 文档渲染树中所有布局元素的基类，定义位置信息、父子关系、样式操作等通用能力
 */
public abstract class LayoutNode
{
	/** 样式信息 */
	protected CellStyle styleInfo = new CellStyle();
	
	/** 元素高度 */
	public float height = 0.0f;
	
	/** 计数器 */
	public int counter = 0;
	
	/** 关联的索引 */
	public Integer index = null;
	
	/** 起始边界 */
	public Bounds startBounds = new Bounds();
	
	/** 结束边界 */
	public Bounds endBounds = new Bounds();
	
	/** 是否已初始化 */
	public boolean initialized = false;
	/** 父级的BlockBox */
	private BlockBox parent = null;
	
	/** 是否跳过偏移计算 */
	private boolean skipOffset = false;

	public abstract float getPosition(int part);

	/**
	 * 使用布局状态排版该节点
	 * 
	 * @param state 布局状态
	 * @param flag  参数
	 */
	public abstract void layoutWith(LayoutState state, boolean flag);

	/**
	 * 获取该元素的第一行（没有时为 null）
	 * 
	 * @return 第一行
	 */
	public abstract SegmentedLine getFirstLine();

	/**
	 * 绘制该节点的指定部分
	 * 
	 * @param canvas 渲染画布
	 * @param part   部分索引
	 */
	public abstract void drawPart(RenderCanvas canvas, int part);

	/**
	 * 将节点放置到指定的布局区域中
	 * 
	 * @param state   布局状态
	 * @param rect    布局矩形
	 * @param content 内容对象
	 * @param other   另一个节点
	 * @return 是否成功放置
	 */
	public abstract boolean placeIn(LayoutState state, RectF rect, Object content, LayoutNode other);

	/**
	 * 填充起始边界信息
	 * 
	 * @param bounds 边界对象
	 */
	public void fillStartBounds(Bounds bounds)
	{
		// Stored coordinates are relative to the parent. With a parent, left and top become
		// absolute: start left 10 under a parent at absolute X 100 gives 110.
		bounds.left = startBounds.left;
		bounds.top = startBounds.top;
		bounds.originX = startBounds.originX;
		
		if(parent != null)
		{
			bounds.left += parent.getAbsoluteX();
			bounds.top += parent.getAbsoluteY();
			
			// When skipOffset is set, originX stays parent-relative and outerRect and clipRect
			// keep whatever the caller already put in bounds.
			if(!skipOffset)
			{
				bounds.originX += parent.getAbsoluteX();
				bounds.outerRect = parent.getBounds();
				bounds.clipRect = parent.getContentBounds();
			}
		}
	}

	/**
	 * 填充结束边界信息
	 * 
	 * @param bounds 边界对象
	 */
	public void fillEndBounds(Bounds bounds)
	{
		bounds.left = endBounds.left;
		bounds.top = endBounds.top;
		bounds.originX = endBounds.originX;
		
		if(parent != null)
		{
			bounds.left += parent.getAbsoluteX();
			bounds.top += parent.getAbsoluteY();
			
			if(!skipOffset)
			{
				bounds.originX += parent.getAbsoluteX();
				bounds.outerRect = parent.getBounds();
				bounds.clipRect = parent.getContentBounds();
			}
		}
	}

	/**
	 * 设置该节点的位置信息
	 * 
	 * @param originX 原点X坐标
	 * @param left    左边界
	 * @param top     顶部边界
	 */
	public void setPosition(float originX, float left, float top)
	{
		// Only the first call after initialized is cleared records the start. The end is
		// overwritten on every call, so it always holds the latest position.
		if(!initialized)
		{
			initialized = true;
			startBounds.originX = originX;
			startBounds.left = left;
			startBounds.top = top;
		}
		
		endBounds.originX = originX;
		endBounds.left = left;
		endBounds.top = top;
	}

	/**
	 * 设置父级BlockBox及偏移标志
	 * 
	 * @param parent      父级BlockBox
	 * @param skipOffset  是否跳过偏移
	 */
	public void setParent(BlockBox parent, boolean skipOffset)
	{
		this.parent = parent;
		this.skipOffset = skipOffset;
	}

	/**
	 * 获取父级BlockBox
	 * 
	 * @return 父级BlockBox
	 */
	public BlockBox getParent()
	{
		return parent;
	}

	/**
	 * 获取指定部分的高度
	 * 
	 * @param part 部分索引
	 * @return 高度
	 */
	public float getHeightFor(Integer part)
	{
		// The base node ignores part and reports its whole height for every part.
		return height;
	}

	/**
	 * 应用样式
	 * 
	 * @param level 编号层级
	 */
	public void applyStyle(NumberingLevel level)
	{
	}

	/**
	 * 获取内容
	 * 
	 * @return 内容对象
	 */
	public TextLayout getContent()
	{
		return null;
	}

	/**
	 * 获取样式信息
	 * 
	 * @return 样式信息
	 */
	public CellStyle getStyleInfo()
	{
		return styleInfo;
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
		return false;
	}
}
