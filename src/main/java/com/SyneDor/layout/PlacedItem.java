/*
 * Pairs a laid-out ShapeBase with the LayoutNode it came from and the zOrder that LayoutState
 * sorts by. drawItem wraps the item's drawContent in save and restore and draws nothing for a null
 * item.
 */
package com.SyneDor.layout;

import com.SyneDor.render.RenderCanvas;

class PlacedItem {

	final LayoutState owner;
	public LayoutNode source;
	public ShapeBase layoutItem;
	public int zOrder;

	public PlacedItem(LayoutState state, LayoutNode source, ShapeBase layoutItem, int zOrder) {
		this.owner = state;
		this.source = source;
		this.layoutItem = layoutItem;
		this.zOrder = zOrder;
	}

	public void drawItem(RenderCanvas g, int pageNumber) {
		g.save();
		if (this.layoutItem != null) {
			this.layoutItem.drawContent(g);
		}
		g.restore();
	}

}
