package com.quaviza.render;

import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;
import com.quaviza.layout.ParagraphList;

import java.util.List;

/**
 * A graphical shape with fill, line style, and text contents. Used for drawing
 * shapes in documents and pages.
 */
public class Shape extends Node {

	private Fill fill = null;
	public LineStyle lineStyle = null;
	public ContourList outline = null;
	public ParagraphList overlay = null;
	public RectF bounds = new RectF();
	public Placement innerFrame = null;
	public boolean hidden = false;
	private boolean usesPagePaint = false;

	public Shape(boolean usesPaint) {
		this.usesPagePaint = usesPaint;
	}

	/**
	 * Determines the fill for this shape.
	 * If the shape uses the page paint, returns the page background.
	 * Otherwise returns its own fill, or the parent's fill if its own fill
	 * delegates to the parent and a parent exists.
	 */
	@Override
	public Fill resolveFill(Page page) {
		Fill resolved = null;
		// A shape using the page paint takes the page background even if it has its own fill. With
		// no page it gets null.
		if(this.usesPagePaint) {
			if(page != null) {
				resolved = page.background;
			}
		} else {
			if(this.fill != null) {
				// Delegation needs a parent. Without one the shape's own fill is returned.
				if(this.fill.delegatesToParent && this.parent != null) {
					resolved = this.parent.resolveFill(page);
				} else {
					resolved = this.fill;
				}
			}
		}
		return resolved;
	}

	/**
	 * Draws this shape with error recovery.
	 */
	@Override
	public void drawTo(PageCanvas canvas) {
		// Returns before save(), so a hidden shape leaves the canvas stack untouched.
		if(this.hidden)
			return;
		canvas.save();
		try {

			this.frame.draw(canvas);
			RectF shapeRect = new RectF(0, 0, this.frame.width, this.frame.height);
			Fill disposedFill = this.resolveFill(canvas.renderState);
			// Without an outline only the frame rectangle is stroked; no fill is drawn.
			if(this.outline == null) {
				if(this.lineStyle != null) {
					this.lineStyle.draw(canvas, shapeRect);
				}
			} else {
				this.outline.drawContours(canvas, disposedFill, this.lineStyle,
						shapeRect);
			}
		} catch(Exception ex) {
		}
		// Text is drawn in its own try, so a failure in fill or stroke does not stop it.
		try {
			if(this.overlay != null) {
				this.overlay.prepare(this.bounds);
				if(this.innerFrame != null)
					this.innerFrame.draw(canvas);

				// Rotation is about the frame centre, e.g. (50, 20) for a 100x40 frame.
				if(this.overlay.style.rotation != 0)
					canvas.rotate(this.overlay.style.rotation, this.frame.width / 2,
							this.frame.height / 2);

				if(this.frame != null) {
					boolean flipOuter = this.frame.flipX;
					if(flipOuter) {
						boolean flipInner = this.innerFrame != null
								&& this.innerFrame.flipX;
						if(!flipInner) {
							// Maps x to width - x, mirroring within the frame. This happens only
							// when the frame is flipped and the inner frame is not.
							canvas.translate(this.frame.width, 0f);
							canvas.scale(-1f, 1f);
						}
					}
				}

				this.overlay.draw(canvas, this.bounds);
			}
		} catch(Exception ex) {
		}
		// Layouts are released even when drawing threw.
		if(this.overlay != null) {
			this.overlay.releaseLayouts();
		}
		canvas.restore();
	}

	/**
	 * Returns list of outline contours, or null if none.
	 */
	public List<?> getContours() {
		if(this.outline != null)
			return this.outline.contours;
		return null;
	}

	/**
	 * Sets the fill for this shape.
	 */
	public void setFill(Fill fill) {
		this.fill = fill;
	}

}
