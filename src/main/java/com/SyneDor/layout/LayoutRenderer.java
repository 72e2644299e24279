/*
 * Positions one LayoutState on the page and draws its content through a gray color filter. The
 * constructor and prepareLayout set contentHeight and the vertical offsets from the parent
 * DocumentRenderer's margins and its first and second page views. Flow type 2 gets a bounds.y
 * computed from the page height minus the margins, and flow type 1 gets a clamped topOffset.
 * LayoutState.renderToBitmap calls renderGray on the parent's firstPageView and renderGrayCopy on
 * its secondPageView before it draws its own content.
 */
package com.SyneDor.layout;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.render.RenderCanvas;

public class LayoutRenderer {

	public LayoutState layout = null;
	/**
	 * Copied from the layout's totalHeight by prepareLayout; prepareLayout in other views reads it
	 * through the parent's firstPageView and secondPageView.
	 */
	public float contentHeight = 0;
	public float pageWidth = 0;
	public float pageHeight = 0;
	public float yOffset = 0;
	public float topOffset = 0;
	public int renderNumber = 0;

	public LayoutRenderer(LayoutState layout) {
		this.layout = layout;
		this.pageWidth = layout.getParent().getLeftMarginPx();
		this.pageHeight = layout.getParent().getRightMarginPx();
		this.topOffset = 0;
		// For example, page height 800, footerMargin 40 and bottomMargin 60 give yOffset 700. Flow
		// type 2 then places bounds.y at 740, and other flow types take bounds.y from
		// getLeftMarginPx.
		this.yOffset = layout.getParent().getPageHeight()
				- layout.getParent().footerMargin
				- layout.getParent().bottomMargin;
		if (this.layout.flowType == 2) {
			this.layout.bounds.y = this.yOffset
					+ layout.getParent().footerMargin;
		} else {
			this.layout.bounds.y = layout.getParent().getLeftMarginPx();
		}
	}

	public boolean hasLayout() {
		if (layout == null) {
			return false;
		}
		return layout.finished;
	}

	public void prepareLayout() {
		if (layout == null) {
			return;
		}

		this.layout.renderPage = this.renderNumber;
		DocumentRenderer pp = this.layout.getParent();
		// Lays out from startIndex with no predecessor, so no pending floats are carried in.
		// contentHeight then takes the summed element heights.
		this.layout.layoutAfter(null);
		this.contentHeight = this.layout.totalHeight;
		if (this.layout.flowType == 2) {
			// The second page view's content height is subtracted, so taller content gives a
			// smaller yOffset. For example, 800 - 40 - 60 - 100 gives yOffset 600 and bounds.y
			// 640.
			this.yOffset = (pp.getPageHeight() - pp.footerMargin - pp.getRightMarginPx())
					- pp.secondPageView.contentHeight;
			this.layout.bounds.y = this.yOffset
					+ layout.getParent().footerMargin;
		} else if (this.layout.flowType == 1) {
			// Clamped at zero. For example, pageWidth 20 plus contentHeight 30 minus footerMargin
			// 80 is -30, which becomes 0.
			this.topOffset = Math
					.max(0.0f,
							(pp.firstPageView.pageWidth + pp.firstPageView.contentHeight)
									- pp.footerMargin);
		}

	}

	public void resetElements() {
		if (layout == null) {
			return;
		}
		int i;
		if (this.layout.blocks != null) {
			i = 0;
			while (i < this.layout.blocks.size()) {
				PlacedItem space = (PlacedItem) this.layout.blocks.get(i);
				if (space.layoutItem != null) {
					// Re-runs layoutInto in mode 0 for every placed block and then every placed
					// inline, skipping entries that hold no item.
					space.layoutItem.layoutInto(this.layout, 0);
				}
				i++;
			}
		}
		if (this.layout.inlines != null) {
			i = 0;
			while (i < this.layout.inlines.size()) {
				PlacedItem inline = (PlacedItem) this.layout.inlines.get(i);
				if (inline.layoutItem != null) {
					inline.layoutItem.layoutInto(this.layout, 0);
				}
				i++;
			}
		}
	}

	public void renderGray(RenderCanvas canvas, DocumentRenderer pp,
			int pageNumber) {

		if (layout == null) {
			return;
		}
		try {
			canvas.save();
			this.layout.renderPageNumber = pageNumber;
			canvas.state = this.layout;
			// By ColorMatrix rules, red, green and blue each become half their value plus 128,
			// while alpha is kept. For example, 0 becomes 128 and 200 becomes 228, which pulls
			// every color toward light gray.
			ColorMatrix cm = new ColorMatrix(new float[] { 0.5f, 0f, 0f, 0f,
					128f, 0f, 0.5f, 0f, 0f, 128f, 0f, 0f, 0.5f, 0f, 128f, 0f,
					0f, 0f, 1f, 0f });
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			canvas.colorFilter = f;
			// Content is drawn after translating to the layout's bounds, in the order inlines,
			// elements, blocks. Floats are not drawn by this method.
			canvas.translate(this.layout.bounds.x, this.layout.bounds.y);
			this.layout.drawInlines(canvas, pp);
			this.layout.drawElements(canvas, pp);
			this.layout.drawBlocks(canvas, pp);
		} catch (Exception e) {

		} finally {
			// Runs even after a swallowed exception, so the filter is removed and the save above
			// is balanced before the caller draws anything else.
			canvas.colorFilter = null;
			canvas.restore();
		}

	}

	/**
	 * Draws exactly as renderGray does; only the order of setting the filter, the page number and
	 * the canvas state differs.
	 */
	public void renderGrayCopy(RenderCanvas canvas, DocumentRenderer pp,
			int pageNumber) {

		if (layout == null) {
			return;
		}
		try {
			canvas.save();
			ColorMatrix cm = new ColorMatrix(new float[] { 0.5f, 0f, 0f, 0f,
					128f, 0f, 0.5f, 0f, 0f, 128f, 0f, 0f, 0.5f, 0f, 128f, 0f,
					0f, 0f, 1f, 0f });
			ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
			canvas.colorFilter = f;
			this.layout.renderPageNumber = pageNumber;
			canvas.state = this.layout;
			canvas.translate(this.layout.bounds.x, this.layout.bounds.y);
			this.layout.drawInlines(canvas, pp);
			this.layout.drawElements(canvas, pp);
			this.layout.drawBlocks(canvas, pp);
		} catch (Exception e) {

		} finally {
			canvas.colorFilter = null;
			canvas.restore();
		}
	}

}
