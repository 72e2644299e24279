/*
 * Draws a horizontal page-load progress bar as a View: an optional background across the whole
 * view, and a foreground whose width follows the current level out of a maximum. enterStatus
 * drives it: loading resets the level to zero and shows the bar, while normal fills the bar and
 * sends a message to its own handler that resets and hides it 10 ms later. loadPageStart cancels
 * that pending hide. The level is clamped to 0..max on every setProgress, and drawing exceptions
 * are swallowed inside the draw methods.
 */
package com.tencent.mtt.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mtt.supportui.utils.ViewCompatTool;

public class ProgressBar extends View
{
	public static final int MSG_LOAD_STOP = 100;
	private static final String TAG = "Progressbar";
	public static final byte STATUS_LOADING = 0;
	public static final byte STATUS_NORMAL = 1;

	private Handler mHandler = new ProgressBarHandler();
	private Rect mRefreshRect = new Rect();

	private Drawable mProgressDrawable;
	private Drawable mProgressBgDrawable;
	private int mProgressHeight = 0;
	/**
	 * Starts at -1, which matches neither status, so the first enterStatus(STATUS_LOADING) takes
	 * effect.
	 */
	private byte mStatus = -1;
	private int mMaxProgress = 100;
	private int mLevel = 0;

	private class ProgressBarHandler extends Handler {
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Runs 10 ms after enterStatusNormal, unless entering loading or loadPageStart removes
			// the message first.
			case MSG_LOAD_STOP:
				if (ProgressBar.this != null)
				{
					setProgress(0);
				}
				ProgressBar.this.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	}

	public ProgressBar(Context context) {
		super(context);
		ViewCompatTool.setDefaultLayotuDirection(this);
	}

	/**
	 * Keeps mLevel in 0..mMaxProgress; with a max of 100, a level of 150 becomes 100 and -5
	 * becomes 0.
	 */
	private void adjustLevel() {
		if (mLevel > mMaxProgress) {
			mLevel = mMaxProgress;
		}
		if (mLevel < 0) {
			mLevel = 0;
		}
	}

	private void enterStatusLoading() {
		// Repeated loading calls are ignored, so progress already reported during the same load is
		// not reset to zero.
		if (mStatus != STATUS_LOADING) {
			mHandler.removeMessages(MSG_LOAD_STOP);
			mStatus = STATUS_LOADING;
			setProgress(0);
			this.setVisibility(View.VISIBLE);
		}
	}

	private void enterStatusNormal() {
		// Not guarded like loading: each call refills the bar and schedules another hide.
		mStatus = STATUS_NORMAL;
		setProgress(mMaxProgress);
		mHandler.sendEmptyMessageDelayed(MSG_LOAD_STOP, 10);
	}

	protected void disableMasks() {
		// Integer.MAX_VALUE is the value setMaskColor treats as clearing the filters, so that one
		// colour cannot itself be used as a mask.
		setMaskColor(Integer.MAX_VALUE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IllegalArgumentException e) {
		} catch (RuntimeException e) {
		}
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			super.draw(canvas);
		} catch (IllegalArgumentException e) {
		} catch (RuntimeException e) {
		}
	}

	protected void enableMasks(int color) {
		setMaskColor(color);
	}

	public void enterStatus(byte status) {
		switch (status) {
		case STATUS_LOADING:
			enterStatusLoading();
			break;
		case STATUS_NORMAL:
			enterStatusNormal();
			break;
		}
	}

	public int getProgress() {
		return mLevel;
	}

	public void loadPageStart() {
		mHandler.removeMessages(MSG_LOAD_STOP);
		this.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);

			mRefreshRect.set(0, 0, getWidth(), getHeight());
			if (mProgressBgDrawable != null) {
				mProgressBgDrawable.setBounds(mRefreshRect);
				mProgressBgDrawable.setAlpha(204);
				mProgressBgDrawable.draw(canvas);
			}
			
			if (mProgressDrawable != null) {
				
				if ( mProgressBgDrawable != null ){
					// With a background, the foreground is a band of the drawable's intrinsic
					// height centred vertically. For a height of 10 and an intrinsic height of 4,
					// top is 3 and bottom is 7; a width of 400 at level 25 of 100 gives right 100.
					mRefreshRect.set(0, (getHeight() - mProgressHeight) / 2, 
							(int) (getWidth() * mLevel * 1.0f / mMaxProgress),
							(getHeight() - mProgressHeight) / 2 + mProgressHeight);
				}
				else{
					mRefreshRect.set(0, 0, (int) (getWidth() * mLevel * 1.0f / mMaxProgress), getHeight());
				}

				mProgressDrawable.setBounds(mRefreshRect);
				mProgressDrawable.draw(canvas);
			}
		} catch (IllegalArgumentException e) {
		} catch (RuntimeException e) {
		}
	}

	public void setMaskColor(int maskColor) {
		if (mProgressDrawable != null) {
			if (maskColor == Integer.MAX_VALUE) {
				mProgressDrawable.clearColorFilter();
			} else {
				mProgressDrawable.setColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP);
			}
		}

		if (mProgressBgDrawable != null) {
			if (maskColor == Integer.MAX_VALUE) {

				mProgressBgDrawable.clearColorFilter();
			} else {
				mProgressBgDrawable.setColorFilter(maskColor, PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	public void setMaxProgress(int max){
		// The level is not re-clamped here; it is brought into the new range only on the next
		// setProgress.
		mMaxProgress = max;
	}
	
	/**
	 * postInvalidate lets this be called off the UI thread; the redraw happens later on the UI
	 * thread.
	 */
	public final synchronized void setProgress(int level) {
		mLevel = level;
		adjustLevel();
		postInvalidate();
	}

	public void setProgressDrawable(Drawable progressDrawable, Drawable progressBgDrawable) {
		mProgressDrawable = progressDrawable;
		mProgressBgDrawable = progressBgDrawable;
		if ( mProgressDrawable != null ){
			// The intrinsic height sets the band thickness onDraw uses when a background is
			// present; a null foreground leaves the previous height.
			mProgressHeight = mProgressDrawable.getIntrinsicHeight();
		}
	}
}
