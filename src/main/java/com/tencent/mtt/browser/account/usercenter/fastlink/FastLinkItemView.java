/*
 * Shows one shortcut entry as a tile: an image-and-text title view centred at the top, with a
 * delete badge in the top-left corner that stays hidden until setDeleteVisible turns it on. bind
 * stores the entry and either draws its cached icon at once or looks one up in the shared image
 * cache on a background task. It draws the looked-up result only if the view still holds that same
 * entry. setIconRes sets an explicit icon and from then on blocks the delete badge, while
 * markLoaded stops further background loads.
 */
package com.tencent.mtt.browser.account.usercenter.fastlink;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.common.imagecache.QImage;
import com.tencent.common.imagecache.QImageFetcher;
import com.tencent.common.task.Continuation;
import com.tencent.common.task.TaskExecutor;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.layout.QBFrameLayout;

import java.util.concurrent.Callable;

import qb.account.R;
import qb.res.Colors;
import qb.res.Dimens;
import qb.res.Drawables;

/**
 * 假链item的view
 *
 */
public class FastLinkItemView extends QBFrameLayout
{
	private AppItem item = null;
	private QBImageView deleteIcon = null;
	private QBImageTextView titleView = null;
	private boolean hasIconRes = false; //是否有明确置入的图标数据
	private boolean deleteVisible = false; //是否处在删除可见状态
	private boolean loaded = false; //为true时不再异步加载图标

	/**
	 * Shared by all instances and loaded by the first constructor that finds it null.
	 */
	public static Bitmap placeholderBitmap = null;


	public FastLinkItemView(Context context)
	{
		super(context);

		// Width and height both come from dimension resources; these params only take effect when
		// the tile's parent is a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtils.getDimensionPixelSize(Dimens.bottomBarHeight), ResourceUtils.getDimensionPixelSize(Dimens.itemHeight));
		params.rightMargin = ResourceUtils.getDimensionPixelSize(Dimens.spacingMedium);
		this.setLayoutParams(params);

		if (placeholderBitmap == null)
		{
			placeholderBitmap = ResourceUtils.getBitmap(Drawables.placeholderIcon);
		}

		titleView = new QBImageTextView(context, 3);
		titleView.mQBImageView.setImageBitmap(placeholderBitmap);
		titleView.mQBImageView.setUseMaskForNightMode(true);
		titleView.setDistanceBetweenImageAndText(ResourceUtils.getDimensionPixelSize(Dimens.imageTextGap));
		FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = ResourceUtils.getDimensionPixelSize(Dimens.itemTopMargin);
		titleView.setLayoutParams(labelParams);
		titleView.setTextColorNormalPressIds(Colors.textDefault, 0);
		titleView.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.itemTextSize));
		int iconSize = ResourceUtils.getDimensionPixelSize(Dimens.itemIconSize);
		titleView.setImageSize(iconSize, iconSize);
		this.addView(titleView);

		deleteIcon = new QBImageView(context);
		deleteIcon.setUseMaskForNightMode(true);
		deleteIcon.setImageNormalIds(R.drawable.fastlink_bookmark_delete1);
		// The badge is a square whose side is the same dimension used for the tile's right margin.
		int deleteIconSize = ResourceUtils.getDimensionPixelSize(Dimens.spacingMedium);
		FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(deleteIconSize, deleteIconSize);
		deleteParams.gravity = Gravity.LEFT | Gravity.TOP;
		deleteIcon.setVisibility(GONE);
		this.addView(deleteIcon, deleteParams);
	}

	/**
	 * 从图片缓存加载icon，在后台任务中调用
 	 */
	private Bitmap loadIcon(AppItem item)
	{
		if (item == null)
		{
			return null;
		}

		QImageFetcher fetcher = QImageFetcher.getInstance();
		// The lookup key is the entry's URL plus a suffix; only when nothing is stored under it is
		// the "_fastlink_fail" key tried instead.
		QImage image = fetcher.get(item.url + "_fastlink");
		Bitmap bmp = null;
		if (image != null)
		{
			bmp = image.getBitmap();
			// A recycled bitmap counts as missing and is not stored on the item; otherwise the
			// result, which may be null, is written to item.icon so a later bind can draw it
			// directly.
			if (bmp != null && bmp.isRecycled())
			{
				bmp = null;
			}
			else
			{
				item.icon = bmp;
			}
		}
		else
		{
			image = fetcher.get(item.url + "_fastlink_fail");
			if (image != null)
			{
				bmp = image.getBitmap();
				if (bmp != null && bmp.isRecycled())
				{
					bmp = null;
				}
				else
				{
					item.icon = bmp;
				}
			}
		}
		return bmp;
	}

	public AppItem getItem()
	{
		return item;
	}

	public void setIconRes(int resId)
	{
		hasIconRes = true;
		titleView.setImageNormalIds(resId);
	}

	/**
	 * item must not be null. With a usable cached icon, the title and icon are set on the UI
	 * thread. Otherwise the icon is loaded in the background, unless markLoaded was called; in
	 * that case this method does not update the title or the icon.
	 */
	public void bind(final AppItem item)
	{
		this.item = item;
		// A recycled icon cannot be drawn, so it is handled like a missing one and goes down the
		// loading path.
		if (item.icon != null && !item.icon.isRecycled())
		{
			TaskExecutor.callOnUiThread(new Callable(){
				public Object call() throws Exception {
					titleView.setText(item.title);
					titleView.setImageBitmap(item.icon);
					return null;
				}
			});
		}
		else
		{
			// bind never sets loaded itself, so every bind without a usable icon starts a new
			// background load until markLoaded is called.
			if (!loaded)
			{
				final TaskExecutor t = TaskExecutor.callInBackground(new Callable(){
					public Object call() throws Exception {
						return loadIcon(item);
					}
				});
				t.continueWith(new Continuation() {
					@Override
					public Object then(TaskExecutor task) throws Exception {
						// The view may be rebound while the load runs; comparing references drops
						// a stale result, so an older entry's title and icon cannot overwrite the
						// current one.
						if (FastLinkItemView.this.item != item)
						{
							return null;
						}
						titleView.setText(item.title);
						// The result is whatever loadIcon returned, which is null when neither
						// cache key has a usable image.
						titleView.setImageBitmap((Bitmap)task.getResult());
						return null;
					}
				}, 6);
			}
		}
	}

	/**
	 * 设置删除按钮是否可见
	 */
	public void setDeleteVisible(boolean visible)
	{
		// Items with an explicit icon resource never show the delete badge; the call is ignored
		// and deleteVisible stays unchanged.
		if (!hasIconRes)
		{
			if (visible)
			{
				this.deleteVisible = true;
				deleteIcon.setVisibility(VISIBLE);
			}
			else
			{
				this.deleteVisible = false;
				deleteIcon.setVisibility(GONE);
			}
		}
	}

	/**
	 * After this call, bind no longer starts background icon loads for this view.
	 */
	public void markLoaded()
	{
		this.loaded = true;
	}

	public boolean isDeleteVisible()
	{
		return this.deleteVisible;
	}
}
