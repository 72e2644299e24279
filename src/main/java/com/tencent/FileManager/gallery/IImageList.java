/*
 * Lets GridViewSpecial read pictures by position and lets hosts drop per-picture state or release
 * the list.
 */
package com.tencent.FileManager.gallery;

/**
 * The pictures a grid shows, by position.
 */
public interface IImageList {
	int getCount();

	IImage getImageAt(int position);

	/**
	 * Forgets what is kept for the picture at position; the caller removes the row itself.
	 */
	void removeImageAt(int position);

	void close();
}
