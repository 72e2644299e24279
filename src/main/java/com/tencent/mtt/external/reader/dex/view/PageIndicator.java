/*
 * A horizontal bar with a "current / total" page label and a ReaderProgressBar that fills the
 * remaining width. setProgress maps 1-based pages onto the bar's 0-based range, and setPage moves
 * the bar within the last set total. setHidden shows or hides the bar, either at once or with a
 * 200 ms alpha fade, and tracks whether a fade is running.
 */
package com.tencent.mtt.external.reader.dex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mtt.base.resource.ResourceUtils;
import com.tencent.mtt.view.common.QBTextView;
import com.tencent.mtt.view.layout.QBLinearLayout;

import qb.file.R;

/**
 * The bar above the bottom bar that shows "page / pages" and a seek bar to move through them.
 */
public class PageIndicator extends QBLinearLayout {

	QBTextView pageText = null;
	ReaderProgressBar progressBar = null;
	/**
	 * The total from the last setProgress call; setPage reuses it for the label.
	 */
	int pageCount = 0;
	/**
	 * True from the start of a fade until its end action runs.
	 */
	boolean animating = false;

	public PageIndicator(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int side = ResourceUtils.getDimensionPixelSize(R.dimen.common_margin_side);
		setPadding(side, 0, side, 0);
		this.pageText = new QBTextView(context);
		this.pageText.setTextColorNormalIds(R.color.reader_titlebar_title);
		addView(this.pageText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.progressBar = new ReaderProgressBar(context);
		// Width 0 with weight 1 lets the bar take all the space the label leaves.
		addView(this.progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		switchSkin();
	}

	public void setProgressListener(ReaderProgressBar.ProgressBarListener listener) {
		this.progressBar.setListener(listener);
	}

	/**
	 * current is the page shown, from 1; seekable lets the user drag to another page.
	 */
	public void setProgress(int current, int total, boolean seekable) {
		this.pageCount = total;
		// Pages from 1 become positions from 0; for example, page 3 of 10 gives progress 2 on a 0
		// to 9 bar, and 0 pages gives a range of 0.
		this.progressBar.setMax(Math.max(total - 1, 0));
		this.progressBar.setProgress(Math.max(current - 1, 0));
		this.progressBar.setEnabled(seekable);
		showPage(current, total);
	}

	public void showPage(int current, int total) {
		this.pageText.setText(current + " / " + total);
	}

	/**
	 * Moves to page (from 1) of the pages set last; with style 2 the page text follows.
	 */
	public void setPage(int page, int style) {
		this.progressBar.setProgress(Math.max(page - 1, 0));
		// Other styles move only the bar and leave the label as it was.
		if (style == 2) {
			showPage(page, this.pageCount);
		}
	}

	public void setIndicatorVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Fades the bar out or in; without animation it only changes visibility.
	 */
	public void setHidden(final boolean hide, boolean animate) {
		// A running fade is stopped first, so its end action does not later undo this call.
		animate().cancel();
		if (!animate) {
			setAlpha(1f);
			// INVISIBLE rather than GONE, so the bar keeps its space in the layout.
			setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
			return;
		}
		this.animating = true;
		setVisibility(View.VISIBLE);
		// The fade starts from full opacity when hiding and from clear when showing.
		setAlpha(hide ? 1f : 0f);
		animate().alpha(hide ? 0f : 1f).setDuration(200).withEndAction(new Runnable() {
			@Override
			public void run() {
				setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
				// Alpha is reset after hiding, so a later plain visibility change shows the bar
				// fully opaque.
				setAlpha(1f);
				PageIndicator.this.animating = false;
			}
		});
	}

	public boolean isAnimating() {
		return this.animating;
	}

	public boolean isBarVisible() {
		// INVISIBLE and GONE both count as not visible.
		return getVisibility() == View.VISIBLE;
	}

	public int getBarHeight() {
		// The height comes from the title bar dimension, not from measuring this view.
		return ResourceUtils.getDimensionPixelSize(R.dimen.common_function_window_titlebar_height);
	}

	@Override
	public void switchSkin() {
		// The background is set before super.switchSkin, which applies the current skin to it.
		setBackgroundNormalIds(R.drawable.reader_toolbar_bkg_normal, 0);
		super.switchSkin();
	}
}
