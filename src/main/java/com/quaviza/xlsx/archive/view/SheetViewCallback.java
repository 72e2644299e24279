/*
 * Calls from the provider that tell the sheet view to update, redraw or zoom.
 */
package com.quaviza.xlsx.archive.view;

/**
 * The sheet view as the work book provider drives it.
 */
public interface SheetViewCallback {
	void onSheetChanged();

	void refresh();

	void setZoom(float zoom);
}
