/*
 * Receives GridViewSpecial's taps and long presses by item position, plus its drag state and
 * scroll fraction.
 */
package com.tencent.FileManager.gallery;

/**
 * Told about taps on grid cells and about scrolling.
 */
public interface GridViewSpecial$Listener {
	void onItemClicked(int position);

	void onItemLongClicked(int position);

	/**
	 * True while the grid is being dragged.
	 */
	void onStateChanged(boolean scrolling);

	/**
	 * How far the grid is scrolled, from 0 (top) to 1 (bottom).
	 */
	void onProgressChanged(float progress);
}
