/*
 * Renders one page. renderBitmap makes an ARGB bitmap of the requested pixel size, scales the
 * canvas from page units to pixels and calls drawTo. drawTo paints white, then the background
 * fill, then the back layers, notifies the callback with pageIndex, and then draws the front
 * layers. The callback stored by renderBitmap is kept for later drawTo calls. Failures print a
 * stack trace.
 */
package com.quaviza.render;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;
import com.quaviza.drawing3.SlideCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A single page in a rendered document. Contains background fill and layer
 * stack. Supports rendering to bitmap.
 */
public class Page {

	private List<Node> backLayers = new ArrayList<Node>();
	private List<Node> frontLayers = new ArrayList<Node>();
	public Fill background = null;
	public Placement frame = new Placement();
	private SlideCache callback = null;
	public int pageIndex = 0;

	/**
	 * Renders page to bitmap at specified resolution.
	 */
	public Bitmap renderBitmap(SlideCache callback, int screenWidth,
							   int screenHeight) {
		this.callback = callback;
		try {
			Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
					Bitmap.Config.ARGB_8888);
			PageCanvas canvas = new PageCanvas(this);
			canvas.setBitmap(bitmap);
			// The X and Y scales are computed separately, so the aspect ratio is not kept; for
			// example, a frame 960 wide drawn at 1920 pixels gives scaleX 2.
			float scaleX = screenWidth / this.frame.width;
			float scaleY = screenHeight / this.frame.height;
			canvas.scaleX = scaleX;
			canvas.scaleY = scaleY;
			canvas.scale(scaleX, scaleY);
			this.drawTo(canvas);
			return bitmap;
		} catch(OutOfMemoryError ex) {
			// On OutOfMemoryError a garbage collection is requested and the method falls through
			// to return null.
			ex.printStackTrace();
			System.gc();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Draws page to canvas.
	 */
	public void drawTo(PageCanvas canvas) {
		canvas.save();
		try {

			RectF pageRect = new RectF(0, 0, this.frame.width, this.frame.height);

			// The white rectangle under everything makes transparent or missing backgrounds show
			// as white.
			Paint pen = new Paint();
			pen.setColor(Color.WHITE);
			pen.setStyle(Paint.Style.FILL);
			pen.setAntiAlias(true);
			pen.setFilterBitmap(true);
			canvas.drawRect(pageRect, pen);

			if(this.background != null) {
				this.background.drawFill(canvas, pageRect);
			}

			int n = this.backLayers.size();
			for(int i = 0; i < n; i++) {
				Node seg = this.backLayers.get(i);
				seg.drawTo(canvas);
			}

			// The callback fires after the back layers and before the front layers are drawn.
			if(this.callback != null)
				this.callback.notifyPageChanged(this.pageIndex);

			int num = this.frontLayers.size();
			for(int idx = 0; idx < num; idx++) {
				Node item = this.frontLayers.get(idx);
				item.drawTo(canvas);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		} catch(Throwable ex) {
			ex.printStackTrace();
		}
		canvas.restore();
	}

	/**
	 * Adds a front layer node.
	 */
	public void addFrontLayer(Node node) {
		// Null nodes are dropped, so the draw loops never meet a null entry.
		if(node != null)
			this.frontLayers.add(node);
	}

	/**
	 * Adds a back layer node.
	 */
	public void addBackLayer(Node node) {
		if(node != null)
			this.backLayers.add(node);
	}

}
