/*
 * Draws a shape node within its frame. With no outline it fills and strokes the whole frame rect;
 * otherwise the ContourList draws its contours with the same fill and overlay.
 */
package com.quaviza.render;

import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;

public class ShapeBlock extends Node {
	
	public Fill fill = null;
	public LineStyle overlay = null;
	public ContourList outline = null;

	@Override
	public void drawTo(PageCanvas canvas) {
		canvas.save();
		try {
			frame.draw(canvas);
			
			RectF rect = new RectF(0,0,frame.width,frame.height);
			
			if(outline == null) {
				if(fill != null) {
					fill.drawFill(canvas,rect);
				}
				if(overlay != null) {
					overlay.draw(canvas,rect);
				}
			}
			else {
				outline.drawContours(canvas, fill, overlay, rect);
			}
		} catch(Exception ex) {
		}
		canvas.restore();
	}

	@Override
	public Fill resolveFill(Page page) {
		// Always null, whatever fill is set.
		return null;
	}

}
