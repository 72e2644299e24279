/*
 * Computes picture widths and column counts for a grid that lays pictures out four per row, and
 * refreshes them on configuration changes. Both width methods share one static cached width, so
 * whichever runs first fills it and the other returns that value until it is reset. getItemWidth
 * also recomputes whenever isScreenVertical is true, and only it subtracts the slide offset. On a
 * configuration change the cache is cleared first, so the column count that follows is computed
 * from current screen sizes.
 */
package com.tencent.ipai.browser.file.export.ui;

import android.content.Context;
import android.content.res.Configuration;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.recyclerview.GridRecyclerView;

import qb.storyalbum.R;

public class PictureWallFourColumnLayout extends GridRecyclerView {
	private static final int itemSpacing = ResourceUtils.dpToPx(6);
	/**
	 * Shared by every instance and by both width methods; zero or less means nothing is cached
	 * yet.
	 */
	private static int cachedItemWidth = 0;

	public PictureWallFourColumnLayout(Context ctx, boolean enableTouchSlop, boolean canTestedBySwipe, int maxHeight) {
		super(ctx, enableTouchSlop, canTestedBySwipe, maxHeight);
	}

	public static int getItemWidth(int horizontalScreenSlideOffset, boolean isScreenVertical) {
		// When isScreenVertical is false, a cached value is returned as is, even if it was
		// computed with a different offset.
		if(cachedItemWidth <= 0 || isScreenVertical) {
			int screenAreaWidth = SettingManager.getInstance().isPadMode() ?
					getScreenAreaWidth() :
					Math.min(DeviceUtils.getWidth(), DeviceUtils.getHeight());
			int horizontalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.story_file_picture_wall_pic_area_margin) * 2;
			// Four items per row, with five spacings around and between them
			cachedItemWidth = (screenAreaWidth - horizontalPadding - horizontalScreenSlideOffset - itemSpacing * 5) / 4;
		}
		return cachedItemWidth;
	}

	// How many items of the default width fit across the screen area
	public static int getColumnCount() {
		// Example with area 1080, spacing 18 and default width 235: (1080 + 18) / (235 + 18) = 4.
		// Outside pad mode the default width uses the shorter side while the area uses the full
		// width, so a landscape width of 1920 gives 1938 / 253 = 7 columns.
		return (getScreenAreaWidth() + itemSpacing) / (getDefaultItemWidth() + itemSpacing);
	}

	public static int getDefaultItemWidth() {
		if(cachedItemWidth <= 0) {
			int screenAreaWidth = SettingManager.getInstance().isPadMode() ?
					getScreenAreaWidth() :
					Math.min(DeviceUtils.getWidth(), DeviceUtils.getHeight());
			int horizontalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.story_file_picture_wall_pic_area_margin) * 2;
			// Integer division floors, e.g. (1080 - 48 - 90) / 4 = 235, dropping the half pixel.
			cachedItemWidth = (screenAreaWidth - horizontalPadding - itemSpacing * 5) / 4;
		}
		return cachedItemWidth;
	}

	// In pad mode the picture wall only takes 35% of the longer screen side
	private static int getScreenAreaWidth() {
		return SettingManager.getInstance().isPadMode() ?
				(int)(Math.max(DeviceUtils.getWidth(), DeviceUtils.getHeight()) * 0.35f) :
				DeviceUtils.getWidth();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		cachedItemWidth = 0;
		setColumns2(getColumnCount());
	}
}
