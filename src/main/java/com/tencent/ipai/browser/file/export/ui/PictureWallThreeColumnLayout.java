/*
 * Applies the same width calculation as the four-column grid, but for three pictures per row, with
 * wider spacing and a column count fixed at three. getItemWidth and getDefaultItemWidth share one
 * static cache, filled by whichever runs first. getItemWidth bypasses the cache whenever
 * isScreenVertical is true and also subtracts the slide offset. A configuration change clears the
 * cache before the three columns are applied again.
 */
package com.tencent.ipai.browser.file.export.ui;

import android.content.Context;
import android.content.res.Configuration;

import com.tencent.mtt.base.res.ResourceUtils;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.setting.SettingManager;
import com.tencent.mtt.view.recyclerview.GridRecyclerView;

import qb.storyalbum.R;

public class PictureWallThreeColumnLayout extends GridRecyclerView {
	private static final int itemSpacing = ResourceUtils.dpToPx(12);
	private static int cachedItemWidth = 0;

	public PictureWallThreeColumnLayout(Context ctx, boolean enableTouchSlop, boolean canTestedBySwipe, int maxHeight) {
		super(ctx, enableTouchSlop, canTestedBySwipe, maxHeight);
	}

	public static int getColumnCount() {
		// Fixed regardless of screen size or pad mode, unlike the four-column grid.
		return 3;
	}

	public static int getItemWidth(int horizontalScreenSlideOffset, boolean isScreenVertical) {
		// Recomputes when nothing is cached or isScreenVertical is true; e.g. area 1080, padding
		// 48, offset 0 and spacing 36 give (1080 - 48 - 144) / 3 = 296.
		if(cachedItemWidth <= 0 || isScreenVertical) {
			int screenAreaWidth = SettingManager.getInstance().isPadMode() ?
					getScreenAreaWidth() :
					Math.min(DeviceUtils.getWidth(), DeviceUtils.getHeight());
			int horizontalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.story_file_picture_wall_pic_area_margin) * 2;
			// Three items per row, with four spacings around and between them
			cachedItemWidth = (screenAreaWidth - horizontalPadding - horizontalScreenSlideOffset - itemSpacing * 4) / 3;
		}
		return cachedItemWidth;
	}

	public static int getDefaultItemWidth() {
		if(cachedItemWidth <= 0) {
			int screenAreaWidth = SettingManager.getInstance().isPadMode() ?
					getScreenAreaWidth() :
					Math.min(DeviceUtils.getWidth(), DeviceUtils.getHeight());
			int horizontalPadding = ResourceUtils.getDimensionPixelSize(R.dimen.story_file_picture_wall_pic_area_margin) * 2;
			// Leaves out the offset, so this value can differ from one that getItemWidth caches
			// with a nonzero offset.
			cachedItemWidth = (screenAreaWidth - horizontalPadding - itemSpacing * 4) / 3;
		}
		return cachedItemWidth;
	}

	// In pad mode the picture wall only takes 35% of the longer screen side
	private static int getScreenAreaWidth() {
		// Outside pad mode this is the raw width, while the width methods use the shorter screen
		// side instead.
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
