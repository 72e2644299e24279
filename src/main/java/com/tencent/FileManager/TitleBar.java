/*
 * Two-tab title bar that draws a sliding background image under the selected tab, then the two tab
 * labels and a divider. selectTab notifies the observer, records the signed distance to slide and
 * resets a step counter. Each onDraw advances that counter and, while it has not passed totalStep,
 * moves the image part of the way and posts animRunnable. The tab rectangles are set in onMeasure,
 * so drawing relies on measurement having already run.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.FileManager.utils.Logger;

public class TitleBar extends View {
	RectF leftTab = new RectF();
	private RectF spareRect = new RectF();
	RectF rightTab = new RectF();
	public int selectedTab = 0;
	public TitleBar$TitleBarStateObserver stateObserver = null;
	public TitleBar(Context context) {
		this(context, null);
		// touchListener is already initialised here, because field initialisers run in the
		// three-argument constructor right after super. Only the one- and two-argument
		// constructors attach it.
		this.setOnTouchListener(touchListener);
	}
	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.setOnTouchListener(touchListener);
	}
	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private final int totalStep = 8;
	/**
	 * Starting at totalStep means no slide is in progress until startTabSlide resets the counter
	 * to 1.
	 */
	private int animStep = totalStep;
	private Runnable animRunnable = new AnimationTask(this);
	
	final void startTabSlide() {
		Logger.debug("FileManager", "startAnimation()");		
		animStep = 1;
		this.invalidate();
	}

	public void selectTab(int index) {
		if (stateObserver != null) {
			// The observer is told before selectedTab changes, and only when the index actually
			// differs.
			if (selectedTab != index) {
				stateObserver.onTabChanged(index);
			}
		}
		if (index != selectedTab) {
			// offset is the signed slide distance, half the width per tab index; for example, on a
			// 480-pixel bar, moving from tab 0 to tab 1 gives 240.
			offset = (index - selectedTab) * this.getMeasuredWidth() / 2;
			startTabSlide();
		} else {
			offset = 0;
		}
		selectedTab = index;
		this.invalidate();
	}
	int offset;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		Paint paint = new Paint();
		// The counter is incremented before use, so after startTabSlide sets it to 1, the first
		// frame draws at step 2.
		animStep += 1;
		Drawable basetab = this.getContext().getResources().getDrawable(R.drawable.titlebar_back);
		basetab.setBounds(0, 0, basetab.getIntrinsicWidth(), basetab.getIntrinsicHeight());
		// Centres the image on the selected half using selectedTab*width/2 + width/4 -
		// imageWidth/2; for example, width 480, image 100 and tab 1 give 240 + 120 - 50 = 310.
		int left = selectedTab * this.getMeasuredWidth() / 2 + this.getMeasuredWidth() / 4 - basetab.getBounds().width() / 2;
		if (animStep <= totalStep) {
			// Pulls the image back toward the old tab by offset*(1 - step/total); with offset 240
			// at step 2 of 8, left drops by 240 - 60 = 180, and the shift reaches 0 at step 8.
			left -= (offset - offset * animStep / totalStep);
			Logger.debug("FileManager", "onDraw - " + animStep + " / " + 1);
			this.post(animRunnable);
		} else {
			// Clamping keeps the counter from growing with every ordinary redraw.
			animStep = totalStep;
		}
		Bitmap b = Bitmap.createBitmap(basetab.getBounds().width(), basetab.getBounds().height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		basetab.draw(c);
		canvas.drawBitmap(b, left, this.getHeight() - basetab.getBounds().height(), paint);
		// Frees the per-frame bitmap straight after drawing, since a new one is created on each
		// onDraw.
		b.recycle();
		TextView textView = new TextView(getContext());
		TextPaint tpaint = textView.getPaint();
		tpaint.setTextAlign(Paint.Align.CENTER);
		// A throwaway TextView supplies the TextPaint, and text size scales with bar width; for
		// example, a 480-pixel bar gives about 28-pixel text.
		tpaint.setTextSize((float) (this.getMeasuredWidth() / 17.14));
		for (int i = 0; i < 2; i++) {
			if (selectedTab == i) {
				tpaint.setColor(getContext().getResources().getColor(R.color.selected_title));
			} else {
				tpaint.setColor(getContext().getResources().getColor(R.color.titlebar_text));
			}
			switch (i) {
			case 0:
				// Each label sits below its tab's centre by a tenth of the tab's height.
				canvas.drawText(getResources().getString(R.string.search_tab_home), leftTab.centerX(), leftTab.centerY() + leftTab.height() / 10, tpaint);
				break;
			case 1:
				canvas.drawText(getResources().getString(R.string.search_tab_public), rightTab.centerX(), rightTab.centerY() + rightTab.height() / 10, tpaint);
				break;

			default:
				break;
			}
		}
		paint.setColor(getContext().getResources().getColor(R.color.separater_dk));
		// Dark and light one-pixel lines side by side form the divider at the left tab's right
		// edge, spanning the middle half of its height.
		canvas.drawLine(leftTab.right, leftTab.height() / 4, leftTab.right, leftTab.height() - leftTab.height() / 4, paint);
		canvas.drawLine(spareRect.right, spareRect.height() / 4, spareRect.right, spareRect.height() - spareRect.height() / 4, paint);
		paint.setColor(getContext().getResources().getColor(R.color.separater_lt));
		canvas.drawLine(leftTab.right + 1, leftTab.height() / 4, leftTab.right + 1, leftTab.height() - leftTab.height() / 4, paint);
		canvas.drawLine(spareRect.right + 1, spareRect.height() / 4, spareRect.right + 1, spareRect.height() - spareRect.height() / 4, paint);
		canvas.restore();
	}
	
	private OnTouchListener touchListener = new TabTouchListener(this);
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		// Each tab covers half the width, and onDraw positions the labels and the divider from
		// these rectangles.
		leftTab.set(0, 0, width / 2, height);
		rightTab.set(width / 2, 0, width, height);
	}
}
