/*
 * Callbacks through which a tile is rendered and through which failure or cancellation is
 * reported.
 */
package com.AlvaDor;

public interface CellRenderListener {
	/**
	 * Renders the tile; true when the tile is done and its view should be told.
	 */
	boolean renderCell(RenderItem renderItem);

	void onRenderFailed(RenderItem renderItem);

	void onRenderCancelled(RenderItem renderItem);
}
