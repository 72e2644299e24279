/*
 * Shows one story album as a square tile made from the album's cover image, with optional rounded
 * corners and, when the album has a name, a dark strip at the bottom that holds up to two lines of
 * title. The content is rebuilt each time setAlbum is called. A click opens that album in a
 * function window and records statistics, including the tile's position among its siblings.
 */
package com.tencent.ipai.story.homepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ipai.browser.db.storyalbum.ImageFileInfo;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbum;
import com.tencent.ipai.browser.db.storyalbum.StoryAlbumDBHelper;
import com.tencent.ipai.browser.file.export.ui.preview.ImagePreviewView;
import com.tencent.ipai.story.ui.widget.RoundCornerWrapper;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBFrameLayout;

import qb.storyalbum.R;

public class AlbumItemView extends QBFrameLayout implements View.OnClickListener {
	/**
	 * Supplies the cover, name and id. It is set only through setAlbum, and openAlbum reads its
	 * id, so setAlbum must run before the tile can be clicked.
	 */
	private StoryAlbum album;

	private ImagePreviewView previewView;

	private QBTextView titleView;

	boolean checked = false;

	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Corner radius in pixels. It is 4dp unless the four-argument constructor overrides it, and a
	 * value of zero or less makes buildContent skip the rounded wrapper.
	 */
	private int radius = ResourceUtils.dip2px(4);

	private TimePageAdapter pageAdapter;

	/**
	 * Side length in pixels of the square preview; it is also the width of the bottom title strip.
	 */
	public final int size;

	public AlbumItemView(Context context, int size, TimePageAdapter adapter) {
		super(context);

		setOnClickListener(this);
		this.size = size;
		pageAdapter = adapter;
	}

	/**
	 * Same as the other constructor but with an explicit corner radius; pass 0 to draw the cover
	 * without rounding.
	 */
	public AlbumItemView(Context context, int size, TimePageAdapter adapter, int radius) {
		super(context);

		setOnClickListener(this);
		this.size = size;
		pageAdapter = adapter;
		this.radius = radius;
	}

	/**
	 * Does nothing when the album or its cover is null, so whatever the tile showed before stays
	 * in place.
	 */
	private void buildContent() {
		if (album != null) {
			ImageFileInfo cover = album.getCover();
			if (cover == null) {
				return;
			}

			// Clearing first stops repeated setAlbum calls from stacking old previews and title
			// strips.
			removeAllViews();

			LayoutParams layoutParams = new LayoutParams(size, size);
			layoutParams.gravity = Gravity.CENTER;

			previewView = new ImagePreviewView(getContext(), size, size);
			previewView.setEditMode(false);
			previewView.setChecked(false);
			previewView.setImageData(StoryAlbumDBHelper.toFSFileInfo(cover));

			previewView.refresh();

			if (radius > 0) {
				addView(new RoundCornerWrapper(previewView, radius), layoutParams);
			} else {
				addView(previewView, layoutParams);
			}

			// An empty or null name gives a bare cover with no strip or title.
			if (!TextUtils.isEmpty(album.name)) {
				QBFrameLayout shadowLayout = new QBFrameLayout(getContext());
				shadowLayout.setBackgroundNormalIds(R.drawable.shadow_preview_item, 0);
				// The strip is 76dp tall, pinned to the bottom and as wide as the tile; the title
				// sits 10dp in from the strip's left, right and bottom edges.
				layoutParams = new LayoutParams(size, ResourceUtils.dip2px(76));
				layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
				addView(shadowLayout, layoutParams);

				titleView = new QBTextView(getContext());
				titleView.setTextSize(ResourceUtils.dip2px(14));
				titleView.setText(album.name);
				titleView.setTextColor(ResourceUtils.getColor(R.color.theme_common_color_c5));
				titleView.setMaxLines(2);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				titleView.setIncludeFontPadding(false);
				layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = ResourceUtils.dip2px(10);
				layoutParams.rightMargin = ResourceUtils.dip2px(10);
				layoutParams.bottomMargin = ResourceUtils.dip2px(10);
				layoutParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
				shadowLayout.addView(titleView, layoutParams);
			}
		}
	}

	/**
	 * Opens the album's window without animation, passing the album id and fixed extras, then logs
	 * the open and the tile's index.
	 */
	void openAlbum() {
		// 点击相册
		StatManager.getInstance().userBehaviorStatistics("AW1JHB014");
		Bundle bundle = new Bundle();
		bundle.putInt("album_edit_type", 0);
		bundle.putInt("album_id", album.id);
		bundle.putString("create_album_from", "10");
		FunctionWindowParams windowParams = new FunctionWindowParams("function/ipai/storyalbum").setOpenMode(2).setExtras(bundle).setAnimated(false);
		QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(windowParams);
		StatManager.getInstance().userBehaviorStatistics("AW1SG006");

		// Assumes the parent is a ViewGroup. The tile's index among its siblings becomes part of
		// the statistic key, e.g. "AW1SG007_2" for the third tile.
		int index = ((ViewGroup) getParent()).indexOfChild(this);
		StatManager.getInstance().userBehaviorStatistics("AW1SG007_" + index);
	}

	public void setAlbum(StoryAlbum album) {
		this.album = album;

		buildContent();
	}

	public StoryAlbum getAlbum() {
		return album;
	}

	@Override
	public void onClick(View v) {
		openAlbum();
	}
}
