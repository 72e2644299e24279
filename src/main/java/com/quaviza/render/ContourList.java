package com.quaviza.render;

import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of contours defining an outline shape. Contours may be disconnected
 * (multiple separate paths).
 */
public class ContourList {

	public List<Contour> contours = new ArrayList<Contour>();
	public float scaleY = 1;

	/**
	 * Fills and strokes all contours with error recovery.
	 */
	@SuppressLint("InlinedApi")
	public void drawContours(PageCanvas canvas, Fill fill, LineStyle line,
							 RectF bounds) {
		canvas.save();
		// The vertical scale is applied to every contour and undone by restore().
		canvas.scale(1, this.scaleY);
		try {
			// One exception ends the loop, so later contours are skipped.
			if(this.contours.size() > 0)
				for(int c = 0; c < this.contours.size(); c++) {
					Contour contour = this.contours.get(c);
					Path cp = contour.getPath();
					if(cp != null) {
						// The fill-mode constant (0–5) goes into the alphaPercent slot, and the
						// fill turns it into a color filter.
						int fm = contour.fillMode();
						// Fill comes before stroke so the outline is drawn on top. Mode NONE skips
						// only the fill.
						if(fill != null && fm != Contour.STYLE_NONE)
							fill.drawFillPathAlpha(canvas, bounds, cp, fm);
						if(line != null && contour.stroked) {
							line.drawContour(canvas, contour);
						}
					}
				}
		} catch(Exception ex) {
		}
		canvas.restore();
	}

	/**
	 * Pre-creates fills and paints for all contours with error recovery.
	 */
	public void paintContours(Fill fill, LineStyle line, RectF bounds) {
		try {
			for(int c = 0; c < this.contours.size(); c++) {
				Contour contour = this.contours.get(c);
				Path cp = contour.getPath();
				if(cp != null) {
					int fm = contour.fillMode();
					if(fill != null && fm != Contour.STYLE_NONE)
						fill.prepareFillPath(bounds, cp, fm);
					if(line != null && contour.stroked) {
						line.prepareContour(contour);
					}
				}
			}
		} catch(Exception ex) {
		}
	}

}
