/*
 * Holds the shared fields of the reader's top bar and the operations on them. The constructor
 * reads the bar height and side margins from resources. The setters forward to the back button,
 * title, action button and divider, which a subclass must create before any setter is called.
 * setHidden slides the whole bar and keeps an animating flag, while the page value is only stored
 * and read back.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.mtt.base.functionwindow.view.FunctionLinearLayout;
import com.tencent.mtt.base.functionwindow.view.FunctionTextView;
import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.BlankView;
import com.tencent.mtt.view.common.QBImageTextView;
import com.tencent.mtt.view.common.QBImageView;
import com.tencent.mtt.view.common.ThemeColors;
import com.tencent.mtt.view.layout.QBFrameLayout;
import com.tencent.mtt.view.layout.QBLinearLayout;
import com.tencent.mtt.view.layout.SectionedLayout;

import qb.file.R;

/**
 * The reader's top bar: back button, title and an action button over a divider line. Subclasses
 * build the views; this class shows, hides and fills them.
 */
public abstract class BaseToolbar extends QBLinearLayout {

	protected Context context = null;
	protected int bgColor = 0;
	protected boolean showStatusBar = false;
	protected int statusBarHeight = 0;
	protected QBFrameLayout statusBarView = null;
	protected SectionedLayout contentLayout = null;
	protected FunctionLinearLayout leftContainer = null;
	protected QBImageView backButton = null;
	protected FunctionTextView titleView = null;
	protected QBImageTextView rightTextView = null;
	protected BlankView dividerView = null;
	protected int leftMarginPx = 0;
	protected int rightMarginPx = 0;
	protected int contentHeight = 0;

	boolean animating = false;
	/**
	 * Kept only for getProgress; nothing else in this class reads it.
	 */
	int page = 0;

	public BaseToolbar(Context context) {
		super(context);
		this.context = context;
		this.contentHeight = ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
		this.leftMarginPx = ResourceUtils.getDimensionPixelSize(R.dimen.common_margin_side);
		// Side margins are equal: the right one copies the left resource value.
		this.rightMarginPx = this.leftMarginPx;
		// the bar sits at the top of the reader window, as high as its rows
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	/**
	 * Applies the theme's colours to the bar's views.
	 */
	public abstract void updateColors();

	public void onSkinChanged() {
		updateColors();
	}

	public void setShowUnderline(boolean show) {
		this.dividerView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setUnderlineColor(int colorId) {
		this.dividerView.setBackgroundNormalIds(ThemeColors.NONE, colorId);
	}

	public void setBackClickListener(OnClickListener listener) {
		this.backButton.setOnClickListener(listener);
	}

	public void setActionButtonVisible(boolean visible) {
		this.rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setActionClickListener(OnClickListener listener) {
		this.rightTextView.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setFileName(String name) {
		setTitle(name);
	}

	public void setEnabledState(boolean enabled) {
		// Only the two buttons are toggled; the title keeps its state.
		this.backButton.setEnabled(enabled);
		this.rightTextView.setEnabled(enabled);
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * The page last set, which the bar keeps for the reader while it is hidden.
	 */
	public int getProgress() {
		return this.page;
	}

	public boolean isAnimating() {
		return this.animating;
	}

	/**
	 * Slides the bar up out of sight or back down; without animation it only changes visibility.
	 */
	public void setHidden(final boolean hide, boolean animate) {
		// A bar not yet laid out has height 0, so there is nothing to slide and only its
		// visibility changes.
		if (!animate || getHeight() == 0) {
			setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
			return;
		}
		// Offsets are relative to the bar's own place: hiding moves it from 0 up by its full
		// height, e.g. 0 to -120 for a 120 px bar, and showing runs the reverse.
		TranslateAnimation slide = hide ? new TranslateAnimation(0, 0, 0, -getHeight())
				: new TranslateAnimation(0, 0, -getHeight(), 0);
		slide.setDuration(200);
		slide.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE rather than GONE keeps the bar's layout space, so the content below
				// does not jump when it hides.
				setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
				BaseToolbar.this.animating = false;
			}
		});
		// isAnimating reports true from here until onAnimationEnd clears the flag.
		this.animating = true;
		// The bar must be visible while it slides in, or a hidden bar would animate unseen; when
		// hiding, it stays visible until the animation ends.
		setVisibility(View.VISIBLE);
		startAnimation(slide);
	}
}
