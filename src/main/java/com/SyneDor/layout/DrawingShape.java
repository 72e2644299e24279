/*
 * Lays out and draws one shape: a box, an optional outline, a path group or a plain rectangle, and
 * optional text on top. Layout measures the text and may widen or heighten the box. Each such
 * change is folded into widthScale and heightScale, which drawing applies to the paths. The scales
 * multiply their current values on every pass instead of starting again from 1. drawFrame, built
 * in layoutInto, is the rectangle the text is drawn into.
 */
package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.HeaderFooterLayout;

// Represents an actual shape object
public class DrawingShape extends ShapeBase 
{
	public DrawingShape()
	{
		this.pathRenderer = null;
		this.outline = null;
		this.textLayout = null;
		this.frame = new RectF();
		this.drawFrame = null;
		this.background = null;
		this.hidden = false;
		
		this.fillOverride = null;
		this.measured = false;
		this.widthScale = this.heightScale = 1.0f;
	}

	/**
	 * Fields keep their declared initial values, the same ones the no-argument constructor
	 * assigns.
	 */
	public DrawingShape(boolean flag)
	{
	}

	public PathGroup pathRenderer = null;
	public LineStyle outline = null;
	public HeaderFooterLayout textLayout = null;
	public RectF frame = new RectF(); 
	public RectF drawFrame = null;
	public DrawingTransform background = null;
	public boolean hidden = false;

	private FillStyle fillOverride = null;
	private boolean measured = false;
	private float widthScale = 1.0f;
	private float heightScale = 1.0f;
	
	@Override
	public FillStyle getFill()
	{
		// Without an override the result is null, even if a parent has a fill. An override marked
		// inherit defers to the parent's fill when a parent exists.
		if (this.fillOverride != null)
		{
			return (!this.fillOverride.inherit || this.parentShape == null)?this.fillOverride:this.parentShape.getFill();
		}
		return null;
	}
	
	@Override
	public void drawContent(RenderCanvas c) 
	{
		// Returns before c.save(), so a hidden shape leaves the canvas untouched.
		if (this.hidden) return;
		
		c.save();
		
		super.prepareCanvas(c);
		
		this.box.draw(c);
		
		// Translate for outside stroke
		if (this.outline != null) c.translate(this.outline.width / 2.0f, 0);
		
		try {
			// This inner save/restore confines the scale below to the shape paths, so the text
			// drawn later is not scaled.
			c.save();
			
			// The base shape kit is first drawn at origin with the outline, if present
			RectF bounds = new RectF(0, 0, this.box.width, this.box.height);
			FillStyle fill = this.getFill();
			if (this.pathRenderer == null)
			{
				// Just stroke the rectangle
				if (this.outline != null) this.outline.strokeRect(c, bounds);
			}
			else
			{
				// These are the scales accumulated by layoutInto. For example, a box widened from
				// 100 to 150 draws its paths 1.5 times wider.
				c.scale(this.widthScale, this.heightScale);

				// Use the renderer
				this.pathRenderer.drawPaths(c, fill, this.outline, bounds);
			}
			
			c.restore();
		}
		catch (Exception e)
		{
			// Ignore
		}
		
		try {
			// The text is drawn on top
			if (this.textLayout != null)
			{
				if (this.background != null)
				{
					this.background.draw(c);
				}
				
				// Undo the box flips and rotation for the text
				if (this.textLayout.format.bold)
				{
					if (this.box != null && this.box.flipY && (this.background == null || !this.background.flipY))
					{
						// Flip the object
						c.translate(0, this.box.height);
						c.scale(1, -1);
					}
					
					if (this.box != null && this.box.flipX && (this.background == null || !this.background.flipX))
					{
						// Flip the object
						c.translate(this.box.width, 0);
						c.scale(-1, 1);
					}
					
					if (this.box != null && this.box.rotation != 0)
					{
						// The rotation is reversed about the box centre, for example (50, 25) for
						// a 100 by 50 box.
						c.rotate(-this.box.rotation, this.box.width / 2, this.box.height / 2);
					}
				}
				
				this.textLayout.draw(c, drawFrame);
			}
		}
		catch (Exception e)
		{
			// Ignore
		}
		
		c.restore();
	}

	public void setFillOverride(FillStyle fill)
	{
		this.fillOverride = fill;
	}
	
	/**
	 * Scales the frame by the shape's scale, then moves each side inward by a text format value. A
	 * frame left of 10 with scale 2 and leftIndent 5 gives 25. Returns null when there is no text.
	 */
	public RectF computeInsetBounds() 
	{
		if (this.textLayout != null)
		{
			RectF bbox = new RectF(this.frame);
			bbox.left = (bbox.left * this.scale) + this.textLayout.format.leftIndent;
			bbox.right = (bbox.right * this.scale) - this.textLayout.format.rightIndent;
			bbox.top = (bbox.top * this.scale) + this.textLayout.format.firstLine;
			bbox.bottom = (bbox.bottom * this.scale) - this.textLayout.format.hanging;
			return bbox;
		}
		return null;
	}

	@Override
	public boolean layoutInto(LayoutState layout, int n) 
	{
		layout.clearRects();
		if (this.textLayout != null)
		{
			float width = this.box.width;
			float expanded;
			if (this.textLayout.format.italic)
			{
				// Grow the box to the measured text width
				expanded = this.textLayout.measure(layout, this.frame, true, this);
				// The width scale grows by the same ratio as the box: a width of 100 measured at
				// 150 multiplies widthScale by 1.5.
				this.widthScale = expanded / width * this.widthScale;
				this.box.width = expanded;
				width = expanded;
			}
			else
			{
				expanded = this.textLayout.measure(layout, this.frame, false, this);
			}
				
			// The text frame is the shape frame with its width forced to the box width, which may
			// have just grown.
			this.drawFrame = new RectF(this.frame);
			this.drawFrame.right = this.drawFrame.left + width;
			if (this.textLayout.bottomAligned)
			{
				this.drawFrame.bottom = this.drawFrame.top + this.textLayout.totalHeight;
				// Height follows the laid-out text height, and heightScale takes the same ratio.
				// For example, a box 40 tall with text 60 tall multiplies it by 1.5.
				this.heightScale = (this.drawFrame.height() / this.box.height) * this.heightScale;
				this.box.height = this.drawFrame.height();
				// Only the non-italic branch can reach this, because the italic branch has already
				// set width to expanded.
				if (expanded > width)
				{
					// Text is wider than the box, scale it down to fit
					float applied = (this.scale == 1.0f) ? width : Math.max(width, this.box.expandedWidth);
					this.widthScale *= expanded / applied;
					if (this.scale == 1.0f)
					{
						this.box.width = expanded;
					}
					else
					{
						this.box.expandedWidth = expanded;
					}
					// drawFrame keeps the width from before the growth, even though the box
					// widened.
					this.drawFrame.right = width + this.drawFrame.left;
				}
			}
		}
		
		// Now compute the scale and recompute the size
		super.computeScale(layout, n);
		
		// computeScale runs after the box sizes change, so it sees the new width and height before
		// the base layout runs.
		return super.layoutInto(layout, n);
	}

	@Override
	public void clearCachedIndex(LayoutState state, boolean byStyle) 
	{
		// The base state is cleared first, then the text layout is updated with the same byStyle
		// flag.
		super.clearCachedIndex(state, byStyle);
		
		if (this.textLayout != null)
		{
			this.textLayout.update(state, byStyle);
		}
	}

	
	
}
