/*
 * Draws the content shape as usual, then draws the backdrop picture only inside the union of the
 * content's contour paths. After the content is drawn, the canvas state is saved and the frame's
 * placement is applied. The clip is then built from the contours while their bounding boxes are
 * merged into overRect. That box goes to the backdrop, which falls back to a full-frame fill when
 * the content has no contours. Exceptions are swallowed and the canvas is always restored.
 */
package com.quaviza.render;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.quaviza.canvas.PageCanvas;

import java.util.List;

/**
 * A clipped group of drawing shapes. Draws the content shape, then draws the
 * backdrop within the clipping mask defined by the content's contours.
 */
public class ClippedGroup extends Node {

	public Shape content;
	public PictureElement backdrop = null;

	@Override
	public Fill resolveFill(Page page) {
		if(this.content != null)
			return this.content.resolveFill(page);
		return null;
	}

	@Override
	public void drawTo(PageCanvas canvas) {
		if(this.content != null)
			this.content.drawTo(canvas);

		canvas.save();
		try {
			this.frame.draw(canvas);

			RectF overRect = null;
			if(this.content != null) {
				List<?> contours = this.content.getContours();
				if(contours != null) {
					int n = contours.size();
					if(n > 0)
						overRect = new RectF();
					for(int i = 0; i < n; i++) {
						Contour enclosure = (Contour) contours.get(i);
						Path enclosurePath = enclosure.getPath();
						if(enclosurePath != null) {
							RectF within = new RectF();
							enclosurePath.computeBounds(within, false);
							overRect.union(within);

							// The first contour replaces the existing clip and each later one is
							// unioned in, so the backdrop shows inside any contour; for example,
							// two separate circles clip to both circles.
							if(i == 0)
								canvas.clipPath(enclosurePath, Region.Op.REPLACE);
							else
								canvas.clipPath(enclosurePath, Region.Op.UNION);
						}
					}
				}
			}

			// pos is in the frame's local units because frame.draw has already been applied.
			RectF pos = new RectF(0, 0, this.frame.width, this.frame.height);
			// With contours, overRect limits the backdrop to the contours' combined bounding box.
			if(this.backdrop != null)
				if(overRect != null)
					this.backdrop.drawWithinBounds(canvas, pos, overRect);
				else
					this.backdrop.drawFill(canvas, pos);
		} catch(Exception ex) {
		}

		canvas.restore();
	}

}
