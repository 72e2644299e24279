/*
 * Lays out and paints one padded, bordered box that holds a paragraph list. setBounds places the
 * frame and derives two rects: outerRect, in frame-local coordinates, and innerRect, which is
 * outerRect shrunk by padding. update lays the content out at a width, measureHeight reports the
 * height needed, and draw paints the fill, the borders and then the content. Fill and borders come
 * from style first, and overrideStyle supplies only the pieces style leaves null. When style is
 * null, padding falls back to 9.6 horizontally and 4.8 vertically.
 */
package com.quaviza.render;

import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;
import com.quaviza.layout.ParagraphList;

public class BorderedBox {
	
	public Placement frame = new Placement();
	public ParagraphList content = null;
	/**
	 * Both rects stay zero-sized until setBounds runs, so a draw before setBounds paints into an
	 * empty area.
	 */
	public RectF innerRect = new RectF();
	public RectF outerRect = new RectF();
	
	public BlockStyle style = null;
	public CellStyle overrideStyle = null;
	
	public BorderStyle cellBorder = null;

	public int spanX = 1;
	public int spanY = 1;	

	public boolean highlighted = false;
	public boolean locked = false;
	
	/**
	 * outerRect starts at 0,0 because draw has already translated the canvas to frame.x, frame.y.
	 * Example with no style and a 100 by 50 frame: innerRect runs from 9.6, 4.8 to 90.4, 45.2.
	 */
	private void computeInnerRect()
	{
		float left = 9.6f;
		float top = 4.8f;
		float right = 9.6f;
		float bottom = 4.8f;
		
		if(style != null)
		{
			left = style.paddingLeft;
			top = style.paddingTop;
			right = style.paddingRight;
			bottom = style.paddingBottom;
		}
		
		outerRect.left = 0;
		outerRect.right = frame.width;
		outerRect.bottom = frame.height;
		outerRect.top = 0;

		innerRect.left = outerRect.left + left;
		innerRect.right = outerRect.right - right;
		innerRect.top = outerRect.top + top;
		innerRect.bottom = outerRect.bottom - bottom;
	}
	
	public void setBounds(RectF rect)
	{
		frame.x = rect.left;
		frame.y = rect.top;
		frame.width = rect.width();
		frame.height = rect.height();
		
		computeInnerRect();
	}
	
	/**
	 * Uses the same padding rules as computeInnerRect but needs no bounds. Example with no style
	 * and width 100: the content is measured at 80.8 wide and 9.6 is added to its height; with no
	 * content the result is just 9.6.
	 */
	public float measureHeight(float width)
	{
		float left = 9.6f;
		float top = 4.8f;
		float right = 9.6f;
		float bottom = 4.8f;
		
		if(style != null)
		{
			left = style.paddingLeft;
			top = style.paddingTop;
			right = style.paddingRight;
			bottom = style.paddingBottom;
		}			
		
		if(content != null)
		{
			return content.measureHeight(width - left - right) + top + bottom;
		}
		else
		{
			return top + bottom;
		}
	}

	public void draw(PageCanvas canvas)
	{
		// restore sits after the catch, so the save stays balanced even when a step throws; the
		// exception is dropped.
		canvas.save();
		try {
			frame.draw(canvas);
			
			LineStyle ml = null;
			LineStyle mt = null;
			LineStyle mr = null;
			LineStyle mb = null;
			LineStyle mdd = null;
			LineStyle mdu = null;
			Fill mbk = null;
			boolean mvis = false;
			
			if(style != null) {
				mbk = style.content;
				ml = style.borderLeft;
				mr = style.borderRight;
				mt = style.borderTop;
				mb = style.borderBottom;
				mdd = style.borderDiagonalDown;
				mdu = style.borderDiagonalUp;
				mvis = style.visible;
			}
		
			// the override style only fills in parts the block style leaves unset
			if(overrideStyle != null) {
				if(mbk == null) {
					mbk = overrideStyle.content;
				}
				if(ml == null) {
					ml = overrideStyle.borderLeft;
				}
				if(mr == null) {
					mr = overrideStyle.borderRight;
				}
				if(mt == null) {
					mt = overrideStyle.borderTop;
				}
				if(mb == null) {
					mb = overrideStyle.borderBottom;
				}
				if(mdd == null) {
					mdd = overrideStyle.borderDiagonalDown;
				}
				if(mdu == null) {
					mdu = overrideStyle.borderDiagonalUp;
				}
			}
			
			// The fill goes first and the borders next, so borders lie over the fill and the
			// content lies over both.
			if(mbk != null) {
				mbk.drawFill(canvas, outerRect);
			}
				
			if(ml != null) {
				Path p = new Path();
				p.moveTo(outerRect.left, outerRect.bottom);
				p.lineTo(outerRect.left, outerRect.top);
				ml.drawPath(canvas, p);
			}
			
			if(mt != null) {
				Path p = new Path();
				p.moveTo(outerRect.left, outerRect.top);
				p.lineTo(outerRect.right, outerRect.top);
				mt.drawPath(canvas, p);
			}
			
			if(mr != null) {
				Path p = new Path();
				p.moveTo(outerRect.right, outerRect.top);
				p.lineTo(outerRect.right, outerRect.bottom);
				mr.drawPath(canvas, p);
			}
			
			if(mb != null) {
				Path p = new Path();
				p.moveTo(outerRect.left, outerRect.bottom);
				p.lineTo(outerRect.right, outerRect.bottom);
				mb.drawPath(canvas, p);
			}
			
			if(mdd != null) {
				Path p = new Path();
				p.moveTo(outerRect.left, outerRect.top);
				p.lineTo(outerRect.right, outerRect.bottom);
				mdd.drawPath(canvas, p);
			}	
			
			if(mdu != null) {
				Path p = new Path();
				p.moveTo(outerRect.left, outerRect.bottom);
				p.lineTo(outerRect.right, outerRect.top);
				mdu.drawPath(canvas, p);
			}	
			
			if(content != null) {
				// Clipping to outerRect happens only when style.visible is true; overrideStyle has
				// no effect on it.
				if(mvis) {
					canvas.clipRect(outerRect);
				}
				content.drawWithContext(canvas, innerRect, cellBorder);
			}
		} catch (Exception ex) {
		}
		
		canvas.restore();
	}
	
	/**
	 * Passes the width and cellBorder to the content's layout; any exception is dropped.
	 */
	public void update(float width) {
		try {
			if(content != null) {
				content.layoutWidth(width, cellBorder);
			}
		} catch(Exception ex){
		}
	}

	public void release() {
		if(content != null) {
			content.releaseLayouts();
		}
	}

}
