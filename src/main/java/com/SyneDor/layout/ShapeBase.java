/*
 * Base for drawable shapes, holding a transform box, optional frame properties and a scale factor.
 * layoutInto delegates to computePosition. When a frame is present and rendering is not stopped,
 * computePosition resolves the corner through DocxStyleUtils against page and anchor bounds and
 * clamps it. Otherwise it sets the translation from the flags. getBounds derives a rotated, then
 * scaled rectangle from the translation and caches it. offset, computeScale and computePosition
 * drop that cache so the next read recomputes. collectHits uses those bounds to add a TextLine to
 * a list when the shape's vertical band overlaps a queried range.
 */
package com.SyneDor.layout;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.SyneDor.DocxStyleUtils;
import com.SyneDor.DocumentRenderer;
import com.SyneDor.render.RenderCanvas;

import java.util.ArrayList;

/**
 * 形状基类
 * 文档中所有图形元素的基类，定义了形状的通用属性和行为
 */
public class ShapeBase
{

	/** 形状的边界变换信息 */
	public DrawingTransform box = new DrawingTransform();
	
	/** 父级形状 */
	public ShapeBase parentShape = null;
	
	/** 图层 */
	public int layer = 0;
	
	/** 文本框架属性 */
	public FrameProperties border = null;
	
	/** 内部计数器 */
	public int counter = 0;
	
	/** 形状类型 */
	public int shapeType = -1;
	
	/** 缓存的索引 */
	public Integer cachedIndex = null;
	/** 缓存的绝对边界 */
	private RectF cachedBounds = null;
	
	/** 缩放比例 */
	protected float scale = 1.0f;
	
	/** 左侧缩进 */
	public float indent = 0.0f;

	/**
	 * 获取形状的填充样式
	 * 
	 * @return 填充样式，默认为null
	 */
	public FillStyle getFill()
	{
		// Base shapes have no fill; ImageShape overrides this.
		return null;
	}

	/**
	 * 绘制形状的内容（具体绘制逻辑由子类实现）
	 * 
	 * @param canvas 渲染画布
	 */
	public void drawContent(RenderCanvas canvas)
	{
	}

	/**
	 * 准备画布，应用缩放等变换
	 * 
	 * @param canvas 渲染画布
	 */
	public void prepareCanvas(RenderCanvas canvas)
	{
		// The scale is applied only when the canvas carries a layout state and the static
		// stopRendering flag is set, the same flag computeScale checks.
		if(canvas != null && canvas.state != null)
		{
			canvas.state.getParent();
			if(DocumentRenderer.stopRendering)
			{
				canvas.scale(scale, scale);
			}
		}
	}

	/**
	 * 计算形状的缩放比例
	 * 根据页面可用空间和形状实际边界计算最佳适配比例
	 * 
	 * @param state 布局状态
	 * @param flags 布局标志
	 */
	public void computeScale(LayoutState state, int flags)
	{
		DocumentRenderer renderParent = state.getParent();
		// Fit scaling runs only when stopRendering is set and bit 0 of flags is on; every other
		// call resets scale to 1.
		if(DocumentRenderer.stopRendering && (flags & 1) == 1)
		{
			float availableWidth = renderParent.getContentWidth() - indent;
			float availableHeight = renderParent.getContentHeight();
			// Without resetting both, getBounds would return a rect already multiplied by the
			// previous scale, and the ratios would compound.
			scale = 1.0f;
			cachedBounds = null;
			float boundsWidth = getBoundsWidth();
			float boundsHeight = getBoundsHeight();
			// Bounds are measured unscaled, with the cached rect cleared first. For example,
			// 400x600 of space against 200x200 bounds gives ratios 2 and 3, so the scale is 2.
			float widthRatio = availableWidth / boundsWidth;
			float heightRatio = availableHeight / boundsHeight;
			
			// The smaller ratio keeps both dimensions inside the space, and the cap limits
			// enlargement: 1000x1000 space against 100x100 bounds yields 2, not 10.
			scale = Math.min(heightRatio, widthRatio);
			if(scale > 2.0f)
			{
				scale = 2.0f;
			}
		}
		else
		{
			scale = 1.0f;
		}
	}

	/**
	 * 将形状布局排版到指定的布局状态中
	 * 
	 * @param state 布局状态
	 * @param flags 布局标志
	 * @return 是否布局成功
	 */
	public boolean layoutInto(LayoutState state, int flags)
	{
		// Returns true only on the frame path, when the resolved corner differs from the previous
		// translation.
		return computePosition(state, flags);
	}

	/**
	 * 平移形状的位置
	 * 
	 * @param ptX X轴平移量
	 * @param ptY Y轴平移量
	 */
	public void offset(float ptX, float ptY)
	{
		box.translateX += ptX;
		box.translateY += ptY;
		// getBounds builds its rect from the translation just changed, so the cache must go.
		cachedBounds = null;
	}

	/**
	 * 计算形状在页面中的最终位置
	 * 处理锚点定位和边框约束
	 */
	private boolean computePosition(LayoutState state, int flags)
	{
		boolean changed = false;
		cachedBounds = null;
		// Frame placement needs frame properties and rendering not stopped; otherwise the else
		// branch sets the translation directly.
		if(border != null && !DocumentRenderer.isStopRendering())
		{
			float width = box.width;
			float height = box.height;
			Bounds bounds = new Bounds();
			
			DocumentRenderer renderParent = state.getParent();
			float pageWidth = renderParent.getPageWidth();
			float topMargin = renderParent.topMargin;
			float bottomMargin = renderParent.headerMargin;
			
			float footerContentOffset = DocxStyleUtils.getLeftIndent(renderParent) + renderParent.footerMargin - state.bounds.y;
			float footerContentOffsetRight = DocxStyleUtils.getAvailableWidth(renderParent) + renderParent.footerMargin - state.bounds.y;
			// These rectangles are defaults: fillStartBounds/fillEndBounds replace both when the
			// owner has a parent and skipOffset is false.
			bounds.clipRect = new RectF(0.0f, footerContentOffset, pageWidth - topMargin - bottomMargin, footerContentOffsetRight);
			bounds.outerRect = new RectF(-topMargin, -state.bounds.y, pageWidth - topMargin, renderParent.getPageHeight() - state.bounds.y);
			
			// A visible frame uses the owner's first-position bounds, otherwise its last-position
			// bounds.
			if(hasVisibleBorder())
			{
				border.owner.fillStartBounds(bounds);
			}
			else
			{
				border.owner.fillEndBounds(bounds);
			}
			
			float cornerX = DocxStyleUtils.resolveFrameX(border, box.x, width, bounds);
			float cornerY = DocxStyleUtils.resolveFrameY(border, box.y, height, bounds, renderParent.getLeftMarginPx(), renderParent.getRightMarginPx());
			
			// Compared before clamping, so changed can be true even when clamping lands back on
			// the old translation.
			if(box.translateX != cornerX || box.translateY != cornerY)
			{
				changed = true;
			}
			
			if(hasVisibleBorder())
			{
				float left;
				float top;
				float right;
				float bottom;
				
				// Here top holds the X minimum (block absolute X), bottom the X maximum, left the
				// Y minimum and pageWidth the Y maximum. For example, with block X 50 and width
				// 200, a shape of width 80 at cornerX 190 overruns 250, so cornerX becomes 170.
				if(border.anchor instanceof BlockBox)
				{
					BlockBox blockBox = (BlockBox)border.anchor;
					top = blockBox.getAbsoluteX();
					left = blockBox.getAbsoluteY();
					bottom = blockBox.getWidth() + top;
					pageWidth = DocxStyleUtils.getAvailableWidth(renderParent);
					
					// Only one side is corrected, so a shape wider than the range is pinned to the
					// minimum.
					if(cornerX < top)
					{
						cornerX = top;
					}
					else if(cornerX + width > bottom)
					{
						cornerX = bottom - width;
					}
					
					if(cornerY < left)
					{
						cornerY = left;
					}
					else if(cornerY + height > pageWidth)
					{
						cornerY = pageWidth - height;
					}
				}
				else
				{
					// Without a block anchor, X is kept between -topMargin and pageWidth -
					// topMargin, and Y between -footerMargin and pageHeight - footerMargin.
					top = renderParent.getPageWidth() - renderParent.topMargin;
					right = renderParent.getPageHeight() - renderParent.footerMargin;
					
					if(cornerX < -renderParent.topMargin)
					{
						cornerX = -renderParent.topMargin;
					}
					else if(cornerX + width > top)
					{
						cornerX = top - width;
					}
					
					if(cornerY < -renderParent.footerMargin)
					{
						cornerY = -renderParent.footerMargin;
					}
					else if(cornerY + height > right)
					{
						cornerY = right - height;
					}
				}
			}
			
			box.translateX = cornerX;
			box.translateY = cornerY;
			
			return changed;
		}
		else
		{
			// Flags 0 places the shape at its own box.x/box.y; any other value puts it at the
			// origin. Neither reports a change.
			if(flags == 0)
			{
				box.translateX = box.x;
				box.translateY = box.y;
				return false;
			}
			else
			{
				box.translateX = 0.0f;
				box.translateY = 0.0f;
			}
		}
		return false;
	}

	/**
	 * 清除缓存的索引
	 * 
	 * @param state 布局状态
	 * @param flag  参数
	 */
	public void clearCachedIndex(LayoutState state, boolean flag)
	{
		cachedIndex = null;
	}

	/**
	 * 获取形状的绝对边界信息
	 * 考虑旋转和缩放后的外接矩形
	 * 
	 * @return 形状的绝对边界矩形
	 */
	public RectF getBounds()
	{
		// A copy is returned so callers such as collectHits can offset it without altering the
		// cache.
		if(cachedBounds != null)
		{
			return new RectF(cachedBounds);
		}
		
		float width = box.width;
		float height = box.height;
		
		RectF result = new RectF(box.translateX, box.translateY, box.translateX + width, box.translateY + height);
		// Rotation is about the box centre, and mapRect keeps the enclosing axis-aligned rect; a
		// 100x50 box turned 90 degrees becomes 50x100 with the same centre.
		if(!(box.rotation == 0.0f))
		{
			Matrix rotMatrix = new Matrix();
			rotMatrix.setRotate(box.rotation, box.translateX + (width / 2.0f), box.translateY + (height / 2.0f));
			rotMatrix.mapRect(result);
		}
		
		// Scaling is about the origin, not the centre: at scale 2, (10,10)-(20,20) becomes
		// (20,20)-(40,40).
		if(scale != 1.0f)
		{
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.setScale(scale, scale);
			scaleMatrix.mapRect(result);
		}
		
		cachedBounds = new RectF(result);
		
		return result;
	}

	/**
	 * 获取形状渲染后的宽度
	 * 
	 * @return 渲染后的实际宽度
	 */
	public float getBoundsWidth()
	{
		return getBounds().width();
	}

	/**
	 * 获取形状渲染后的高度
	 * 
	 * @return 渲染后的实际高度
	 */
	public float getBoundsHeight()
	{
		return getBounds().height();
	}

	/**
	 * 收集与指定纵向区域相交的形状占位
	 * 
	 * @param state    布局状态
	 * @param list     命中结果列表
	 * @param topY     区域顶部Y坐标
	 * @param bottomY  区域底部Y坐标
	 * @param adjust   坐标偏移量
	 */
	public void collectHits(LayoutState state, ArrayList list, float topY, float bottomY, float adjust)
	{
		if(hasVisibleBorder())
		{
			// adjust shifts only the query top; bottomY is compared as given.
			float collisionY = topY - adjust;
			
			RectF bounds = getBounds();
			// Block-anchored frames are compared in the block's coordinates.
			if(border.anchor instanceof BlockBox)
			{
				BlockBox block = (BlockBox)border.anchor;
				float absX = block.getAbsoluteX();
				float absY = block.getAbsoluteY();
				bounds.offset(-absX, -absY);
			}
			
			// The band is widened upward by offsetBottom and downward by offsetRight.
			float contentTop = bounds.top - border.offsetBottom;
			float contentBottom = bounds.bottom + border.offsetRight;
			
			// Three tests cover the query top inside the band, the query bottom inside it, and the
			// query enclosing it. With band 100-200 and query 50-250, only the third matches.
			boolean intersects = collisionY >= contentTop && collisionY < contentBottom;
			if(!intersects)
			{
				intersects = bottomY > contentTop && bottomY <= contentBottom;
			}
			if(!intersects)
			{
				intersects = collisionY <= contentTop && bottomY > contentBottom;
			}
			if(intersects)
			{
				TextLine line = null;
				// horizontalAlign 4 gives unbounded left and right limits; other values span the
				// bounds widened by offsetLeft and offsetTop.
				if(border.horizontalAlign != 4)
				{
					line = new TextLine(bounds.left - border.offsetLeft, bounds.right + border.offsetTop, topY);
				}
				else
				{
					line = new TextLine(-3.4028235E38f, Float.MAX_VALUE, topY);
				}
				// Records where the band ends below.
				line.bottom = contentBottom;
				list.add(line);
			}
		}
	}

	/**
	 * 判断形状是否有边框
	 * 
	 * @return true表示无边框
	 */
	public boolean isBorderless()
	{
		return border == null;
	}

	/**
	 * 判断形状是否有可见的边框
	 * 
	 * @return true表示有可见边框
	 */
	public boolean hasVisibleBorder()
	{
		// Both computePosition and collectHits depend on this test, which also fails whenever
		// rendering is stopped.
		return border != null && border.horizontalAlign > 0 && !DocumentRenderer.isStopRendering();
	}
}
