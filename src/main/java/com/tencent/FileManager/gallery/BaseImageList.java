/*
 * Exposes a category's rows to the grid as IImages, wrapping each row's "filePath" lazily and
 * caching the wrappers by position.
 */
package com.tencent.FileManager.gallery;

import android.content.ContentResolver;

import com.tencent.FileManager.CategoryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The image category: its rows (maps with "filePath") are also the pictures of the grid.
 */
public class BaseImageList extends CategoryInfo implements IImageList {
	/**
	 * Cache parallel to items, padded with nulls; it can be shorter than items.
	 */
	private final List<IImage> images = new ArrayList<IImage>();

	public BaseImageList(ContentResolver resolver) {
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public IImage getImageAt(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		while (images.size() <= position) {
			images.add(null);
		}
		IImage image = images.get(position);
		final String path = (String) ((Map) items.get(position)).get("filePath");
		// A wrapper is rebuilt when the row at this position now holds another path, so the cache
		// follows changes to items.
		if (image == null || !image.getDataPath().equals(path)) {
			image = new IImage() {
				@Override
				public String getDataPath() {
					return path;
				}
			};
			images.set(position, image);
		}
		return image;
	}

	@Override
	public void removeImageAt(int position) {
		// Later cached wrappers shift down one place, matching the row that the caller removes.
		if (position >= 0 && position < images.size()) {
			images.remove(position);
		}
	}

	@Override
	public void close() {
		// getCount still follows items; wrappers are simply rebuilt on demand.
		images.clear();
	}
}
