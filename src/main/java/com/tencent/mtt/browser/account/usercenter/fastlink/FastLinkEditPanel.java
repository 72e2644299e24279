/*
 * Full-screen overlay that lifts an anchor view out of its own parent, re-adds it above a dimming
 * mask, slides it to the top and then builds a bookmark list with a title bar and a done button
 * below it. attachView starts entry: after a 100 ms delay the mask fades in and the anchor moves
 * up, and only when that move ends does addPanelViews build the content, once. dismiss runs
 * hidePanel to reverse this, then tells the PanelCallback and hides the overlay. The isAnimating
 * and isDismissing flags block repeated calls and are reported through isInEditMode.
 */
package com.tencent.mtt.browser.account.usercenter.fastlink;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mtt.animation.BaseViewAnimator;
import com.tencent.mtt.base.resources.ResourceUtils;
import com.tencent.mtt.browser.account.usercenter.fastlink.bookmark.FastLinkEditItem;
import com.tencent.mtt.browser.account.usercenter.fastlink.bookmark.FastLinkEditListener;
import com.tencent.mtt.browser.account.usercenter.fastlink.bookmark.FastLinkEditPresenter;
import com.tencent.mtt.browser.bookmark.engine.Bookmark;
import com.tencent.mtt.browser.homepage.appdata.facade.AppItem;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.QBSimpleView;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.QBRelativeLayout;

import qb.account.R;
import qb.res.Colors;
import qb.res.Dimens;
import qb.res.Drawables;

/**
 * 添加假链面板
 *
 */
public class FastLinkEditPanel  extends QBFrameLayout implements Handler.Callback, FastLinkEditListener
{
	/**
	 * Stays null until the first entry animation ends, so a null value also means the panel
	 * content has not been built yet.
	 */
	private QBLinearLayout contentLayout;
	private QBRelativeLayout editContainer;
	private QBImageView deleteIcon;
	private QBTextView addLabel;
	private QBTextView doneButton;

	private FastLinkEditPresenter presenter;
	/**
	 * Built with this class as its callback, but handleMessage handles nothing, so it is only used
	 * to post the delayed entry runnable.
	 */
	private Handler handler = null;
	private PanelCallback callback = null;
	/**
	 * Set by attachView and cleared only by dismiss, so it stays true for the whole time the panel
	 * is shown, not just during the animation.
	 */
	private boolean isAnimating = false;
	private boolean isDismissing = false;
	private QBSimpleView maskView = null;
	private View anchorView = null;

	/**
	 * Distance from baseY to the anchor's old position, for example scrollOffset 500 and baseY 120
	 * give 380, used as the anchor's top margin and as the slide-back distance on hide.
	 */
	private int anchorOffsetY = 0;
	private int baseY = 0;
	/**
	 * Passed to addPanelViews and added to the content's top margin.
	 */
	private int doneOffset = ResourceUtils.getDimensionPixelSize(Dimens.panelExtraTopOffset); //内容面板顶部的附加偏移量
	private int topPadding = ResourceUtils.getDimensionPixelSize(Dimens.anchorTopPadding);

	public FastLinkEditPanel(Context context, int yOffset)
	{
		super(context);

		// Setting an empty listener makes the overlay clickable, so taps are consumed here instead
		// of reaching views underneath.
		this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		this.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

			}
		});

		this.baseY = yOffset;

		maskView = new QBSimpleView(context);
		maskView.setBackgroundNormalIds(ThemeColors.NONE, R.color.mainbookmark_edit_bg);
		// Starts transparent and is faded in by attachView and out by hidePanel.
		maskView.setAlpha(0.f);
		this.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		handler = new Handler(this);
	}

	private void addPanelViews(int doneYOffset)
	{
		// Builds the views only once; later calls leave the existing views in place.
		if (this.contentLayout == null)
		{
			this.contentLayout = new QBLinearLayout(getContext());
			Drawable des = ResourceUtils.getDrawable(Drawables.panelBackground);
			if (des != null && des instanceof NinePatchDrawable)
			{
				Rect padding = new Rect();
				((NinePatchDrawable)des).getPadding(padding);
				// The nine-patch's own padding is kept on every side except the top, so the title
				// bar sits flush with the top edge.
				this.contentLayout.setPadding(padding.left, 0, padding.right, padding.bottom);
			}
			this.contentLayout.setBackgroundNormalIds(Drawables.panelBackground, 0);
			this.contentLayout.setOrientation(LinearLayout.VERTICAL);
			this.contentLayout.setAlpha(0.f);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.topMargin = ResourceUtils.getDimensionPixelOffset(Dimens.spacingMedium) + doneYOffset;
			params.leftMargin = ResourceUtils.getDimensionPixelOffset(Dimens.panelSideMargin);
			params.rightMargin = params.leftMargin;
			// Equals the done bar's height, so the list ends above the done button pinned to the
			// bottom.
			params.bottomMargin = ResourceUtils.getDimensionPixelSize(Dimens.bottomBarHeight);
			this.addView(contentLayout, params);

			FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(Dimens.titleBarHeight));
			this.editContainer = new QBRelativeLayout(getContext());
			this.contentLayout.addView(editContainer, containerParams);

			RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			deleteParams.addRule(RelativeLayout.CENTER_VERTICAL);
			this.deleteIcon = new QBImageView(getContext());
			deleteIcon.setVisibility(View.GONE);
			deleteIcon.setPadding(ResourceUtils.getDimensionPixelSize(Dimens.iconHorizontalPadding), 0, ResourceUtils.getDimensionPixelSize(Dimens.iconHorizontalPadding), 0);
			deleteIcon.setImageNormalPressIds(Drawables.backIcon, ThemeColors.NONE, ThemeColors.NONE, Colors.accent);
			this.editContainer.addView(deleteIcon, deleteParams);
			deleteIcon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The presenter is assigned further down in this method, so this guard only
					// matters for a click before that assignment.
					if (presenter != null)
					{
						presenter.goBack();
					}
				}
			});

			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			addLabel = new QBTextView(getContext());
			addLabel.setGravity(Gravity.CENTER_VERTICAL);
			addLabel.setTextColorNormalIds(Colors.textPrimary);
			addLabel.setTextSize(ResourceUtils.getDimensionPixelOffset(Dimens.titleTextSize));
			addLabel.setText("从书签添加");
			this.editContainer.addView(addLabel, labelParams);

			presenter = new FastLinkEditPresenter(getContext(), this);
			LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			recyclerParams.topMargin = ResourceUtils.getDimensionPixelSize(Dimens.listTopMargin);

			// The root item wraps a bookmark labelled root; the presenter is then added as a child
			// view and fills itself in loadData.
			FastLinkEditItem rootItem = new FastLinkEditItem(getContext(), presenter, new Bookmark(819087957, 0, "root"));
			presenter.setRootItem(rootItem);
			this.contentLayout.addView(presenter, recyclerParams);
			presenter.loadData();

			// The content was created with alpha 0 above, so it fades in after being added.
			BaseViewAnimator.animate(this.contentLayout).alpha(1.0f).setDuration(200).start();

			FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelSize(Dimens.bottomBarHeight));
			// The done button sits at the bottom of the overlay.
			doneParams.gravity = Gravity.BOTTOM;
			this.doneButton = new QBTextView(getContext());
			doneButton.setGravity(Gravity.CENTER);
			doneButton.setText("完成");
			doneButton.setTextSize(ResourceUtils.getDimensionPixelSize(Dimens.buttonTextSize));
			doneButton.setTextColorNormalPressIds(Colors.accent, Colors.textDefault);
			doneButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dismiss(true);
				}
			});
			this.addView(doneButton, doneParams);

			BaseViewAnimator.animate(doneButton).alpha(1.0f).setDuration(200).start();
		}
	}

	/**
	 * With showEdit true every part animates out over 200 ms and the callback runs when the
	 * anchor's slide ends; with false the same end values are set at once. The dismiss method
	 * always passes false for restoreFromPage.
	 */
	private void hidePanel(boolean showEdit, final boolean restoreFromPage)
	{
		if (showEdit)
		{
			BaseViewAnimator.animate(contentLayout).alpha(0.f).translationY(anchorOffsetY).setDuration(200).withEndAction(new Runnable() {
				public void run() {
					contentLayout.setVisibility(GONE);
				}
			}).start();

			BaseViewAnimator.animate(doneButton).alpha(0.f).translationY(anchorOffsetY).setDuration(200).withEndAction(new Runnable() {
				public void run() {
					contentLayout.setVisibility(GONE);
				}
			}).start();

			// Sliding the anchor back to translation 0 returns it to its top margin, and only then
			// are the callback and the dismiss flag handled.
			BaseViewAnimator.animate(anchorView).translationY(0).setDuration(200).withEndAction(new Runnable() {
				public void run() {
					callback.onPanelHidden(restoreFromPage);
					FastLinkEditPanel.this.setVisibility(GONE);
					isDismissing = false;
				}
			}).start();

			BaseViewAnimator.animate(maskView).alpha(0.f).setDuration(200).start();
		}
		else
		{
			// Leaves the views in the same hidden positions as the animated path, so a later
			// attachView can slide them in the same way.
			isDismissing = false;
			contentLayout.setAlpha(0.f);
			contentLayout.setTranslationY(anchorOffsetY);
			doneButton.setAlpha(0.f);
			doneButton.setTranslationY(anchorOffsetY);
			anchorView.setTranslationY(0);
			maskView.setAlpha(0.f);
			callback.onPanelHidden(restoreFromPage);
			FastLinkEditPanel.this.setVisibility(GONE);
		}
	}

	public void attachView(final View anchor, final int scrollOffset, final PanelCallback callback)
	{
		//避免动画过程中重复调用
		if (isAnimating)
		{
			return;
		}

		isAnimating = true;
		// A view can have only one parent, so the anchor must be removed before addView below,
		// which would otherwise throw.
		ViewParent parent = anchor.getParent();
		if (parent instanceof ViewGroup)
		{
			((ViewGroup) parent).removeView(anchor);
		}
		this.anchorView = anchor;
		this.callback = callback;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		anchorOffsetY = scrollOffset - baseY;
		params.topMargin = anchorOffsetY;
		// The horizontal scroll is read before re-adding and written back after, so the anchor
		// keeps its scroll position after the move.
		int scrollX = anchor.getScrollX();
		this.addView(anchor, params);
		anchor.setScrollX(scrollX);


		//延迟100毫秒后开始入场动画，动画结束后再添加面板内容
		handler.postDelayed(new Runnable() {
			public void run() {
				if (FastLinkEditPanel.this.contentLayout != null)
				{
					contentLayout.setVisibility(VISIBLE);
					BaseViewAnimator.animate(contentLayout).translationY(0).alpha(1.f).setDuration(200).start();
					BaseViewAnimator.animate(doneButton).translationY(0).alpha(1.f).setDuration(200).start();
				}

				BaseViewAnimator.animate(maskView).alpha(1.f).setDuration(200).start();
				// Moves the anchor by -(scrollOffset - baseY) + topPadding; with the example of
				// 380 it lands topPadding below the overlay's top.
				BaseViewAnimator.animate(anchor).translationY(- scrollOffset + baseY + topPadding).setDuration(200).withEndAction(new Runnable() {
					public void run() {
						addPanelViews(doneOffset);
					}
				}).start();

			}
		}, 100);
	}

	@Override
	public void onItemSelected(AppItem item) {
	}

	/**
	 * Clearing isAnimating lets a later attachView run. isDismissing is set only when hidePanel
	 * runs, and stays set until it finishes.
	 */
	public void dismiss(boolean showEdit) {
		//避免动画过程中重复调用
		if (isDismissing)
		{
			return;
		}

		isAnimating = false;
		// If dismiss runs before the content has been built, only isAnimating is cleared and
		// nothing is hidden.
		if (this.callback != null && this.contentLayout != null && anchorView != null )
		{
			isDismissing = true;
			hidePanel(showEdit, false);
		}
	}

	@Override
	public void setAddLabel(boolean isEdit, String title)
	{
		if (isEdit)
		{
			this.deleteIcon.setVisibility(GONE);
			this.addLabel.setText("从书签添加");
		}
		else
		{
			if (!TextUtils.isEmpty(title))
			{
				String text = title;
				// Titles of up to 8 characters are shown whole; a 9-character title such as
				// ABCDEFGHI becomes ABCDEF followed by an ellipsis.
				if (title.length() > 8)
				{
					text = title.substring(0,6)+"…";
				}
				this.addLabel.setText(text);
			}
			this.deleteIcon.setVisibility(VISIBLE);
		}
	}

	public void refreshContent(AppItem item)
	{
		// Does nothing before the panel content and its presenter have been built.
		if (presenter != null)
		{
			presenter.refresh();
		}
	}

	public boolean handleMessage(Message msg) {
		// Returning false reports every message as unhandled; only posted runnables go through
		// this handler.
		return false;
	}

	@Override
	public boolean isInEditMode()
	{
		// True from attachView until the dismiss animation ends, since isAnimating covers the
		// shown state and isDismissing covers the exit.
		if (isDismissing)
		{
			return true;
		}
		else
		{
			return isAnimating;
		}
	}
}
