/*
 * Fills a rectangle on a RenderCanvas with one of three optional drawers, chosen by priority:
 * solid fill first, then gradient, then picture.
 */
package com.SyneDor.layout;

import android.graphics.RectF;

import com.SyneDor.render.RenderCanvas;

public class ContentPainter {

	public SolidFill primaryDrawer = null;
	public GradientFill secondaryDrawer = null;
	public PictureRenderer fallbackDrawer = null;

	public ContentPainter(SolidFill primaryDrawer, GradientFill secondaryDrawer, PictureRenderer fallbackDrawer) {
		this.primaryDrawer = primaryDrawer;
		this.secondaryDrawer = secondaryDrawer;
		this.fallbackDrawer = fallbackDrawer;
	}

	public void draw(RenderCanvas g, RectF rect) {
		// Any exception from a drawer is caught and printed, so the restore below is still
		// reached. When all three drawers are null, nothing is drawn.
		g.save();
		try {
			if (this.primaryDrawer != null) {
				this.primaryDrawer.draw(g, rect);
			} else if (this.secondaryDrawer != null) {
				this.secondaryDrawer.draw(g, rect);
			} else if (this.fallbackDrawer != null) {
				this.fallbackDrawer.draw(g, rect);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		g.restore();
	}

}
