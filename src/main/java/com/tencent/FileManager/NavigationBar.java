/*
 * Custom view that draws a title bar. It has a breadcrumb box showing the current path, shortened
 * from the front with a leading "..." to fit, and a back button that is hidden when the path
 * equals rootPath. setPath stores the path and mode, rebuilds the shown text and asks for a
 * redraw. onMeasure lays out the text box and back button and fixes the height. onDraw paints
 * them, picking pressed images from the pressed and backPressed flags. In home mode rootPath must
 * be non-null, because the prefix check calls startsWith on it.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class NavigationBar extends View {

	/**
	 * Mode values for setPath: home mode swaps a rootPath prefix for the localized root label
	 * before truncating, while sub mode only truncates.
	 */
	public static int MODE_HOME = 1;
	public static int MODE_SUB = 2;

	/**
	 * Receiver of the navigate-up and path-dialog requests declared by NavigationBarObserver.
	 */
	public NavigationBarObserver observer = null;
	/**
	 * Width in pixels of the breadcrumb's right corner; onMeasure centres the back icon
	 * horizontally inside it.
	 */
	private int rightOffset = 0;

	private Drawable backgroundDrawable = null;
	private Drawable breadcrumbDrawable = null;
	private Drawable breadcrumbPressedDrawable = null;
	private Drawable backButtonDrawable = null;
	private Drawable backButtonPressedDrawable = null;
	private Drawable homeButtonDrawable = null;

	/**
	 * Bounds the back icon is drawn in, recomputed on every measure pass.
	 */
	private Rect backButtonRect = new Rect();

	/**
	 * Back button bounds grown by 20 px on each side as a larger hit area; its left edge also caps
	 * the text box's right edge.
	 */
	Rect touchRect = new Rect();
	/**
	 * Breadcrumb box: updateDisplayText truncates against its width, and onDraw paints the box and
	 * text inside it.
	 */
	Rect textRect = new Rect();

	public String rootPath = null;
	/**
	 * Unshortened path from the last setPath; onDraw compares it with rootPath to decide whether
	 * the back button shows.
	 */
	public StringBuilder fullPath = new StringBuilder();
	private StringBuilder displayText = new StringBuilder();

	/**
	 * Touch state: pressed highlights the breadcrumb and its text, and backPressed draws the
	 * pressed back icon over a rounded highlight.
	 */
	boolean touched = false;
	boolean backPressed = false;
	boolean enabled = false;
	boolean pressed = false;

	private TextPaint textPaint = null;
	private int textSize = 0;
	int measuredWidth;
	int measuredHeight;
	/**
	 * textTop and textBottom bound the back-button highlight, centred in the background height;
	 * textBaselineOffset is added to the box centre to place the text baseline.
	 */
	private int textTop = 0;
	private int textBottom = 0;
	private int textBaselineOffset = 0;

	private int mode;

	/**
	 * Installed as this view's touch listener by the constructor.
	 */
	private OnTouchListener touchListener = new NavigationTouchListener(this);

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Drawables and colours are loaded once here; onDraw only sets their bounds.
		backgroundDrawable = getContext().getResources().getDrawable(
				R.drawable.filemanager_titlebar_bg);
		backButtonDrawable = getContext().getResources().getDrawable(
				R.drawable.back_btn);
		backButtonPressedDrawable = getContext().getResources().getDrawable(
				R.drawable.back_btn_pressed);
		homeButtonDrawable = getContext().getResources().getDrawable(
				R.drawable.home_btn);
		breadcrumbDrawable = getContext().getResources().getDrawable(
				R.drawable.breadcrumb_bg);
		breadcrumbPressedDrawable = getContext().getResources().getDrawable(
				R.drawable.breadcrumb_pressed_bg);
		setOnTouchListener(touchListener);

		// A throwaway TextView supplies a TextPaint configured as a TextView draws; its size is
		// applied later in onMeasure.
		TextView tr = new TextView(getContext());
		textPaint = tr.getPaint();
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(getContext().getResources().getColor(
				R.color.breadcrumb_light_color));

		rightOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.breadcrumb_right_corner_width);
	}
	
	/**
	 * Rebuilds displayText from fullPath. When the text is wider than the box minus 4 px, and the
	 * box has been measured, characters are dropped from the front one at a time until it fits.
	 * The first three remaining characters are then replaced by "...", so the end of the path
	 * stays visible. Example: with a 100 px box, text is trimmed until it measures at most 96 px.
	 * Before the first measure textRect is empty and nothing is truncated.
	 */
	public void updateDisplayText(){
		displayText.delete(0, displayText.length());
		displayText.append(fullPath.toString());
		int width = 0 ;
		// In home mode only paths starting with rootPath are rewritten and truncated; other paths,
		// and any unknown mode, are shown whole.
		if(MODE_HOME == mode){
			if (displayText.toString().startsWith(rootPath)) {
				// The leading characters are replaced by the SDCARD_ROOT label; a slash is added
				// only when text remains, so the root alone shows just the label.
				displayText.delete(0, 12);
				String separatorStr;
				separatorStr = displayText.length() == 0 ? "" : "/";
				displayText
						.insert(0,
								getResources().getText(R.string.SDCARD_ROOT)
										+ separatorStr);
				width = (int) textPaint.measureText(displayText
						.toString());
				if (width > textRect.width() - 4 && textRect.width() > 0) {
					while (width > textRect.width() - 4) {
						displayText.delete(0, 1);
						width = (int) textPaint.measureText(displayText
								.toString());
					}
					displayText.delete(0, 3);
					displayText.insert(0, "...");
				}
			}
		}else if(MODE_SUB == mode){
			width = (int) textPaint.measureText(displayText
					.toString());
			if (width > textRect.width() - 4 && textRect.width() > 0) {
				while (width > textRect.width() - 4) {
					displayText.delete(0, 1);
					width = (int) textPaint.measureText(displayText
							.toString());
				}
				displayText.delete(0, 3);
				displayText.insert(0, "...");
			}
		}
	}


	/**
	 * mode must be stored before updateDisplayText runs, because that method branches on it;
	 * invalidate then schedules onDraw with the new text.
	 */
	public void setPath(String path, int mode) {
		this.mode = mode;
		fullPath.delete(0, fullPath.length());
		fullPath.append(path);
		updateDisplayText();
		invalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The background spans the full measured width at its intrinsic height, which onMeasure
		// also forces as the view height.
		backgroundDrawable.setBounds(0, 0, getMeasuredWidth(),
				backgroundDrawable.getIntrinsicHeight());
		backgroundDrawable.draw(canvas);
		if (pressed) {
			breadcrumbPressedDrawable.setBounds(textRect);
			breadcrumbPressedDrawable.draw(canvas);
			
		} else {
			breadcrumbDrawable.setBounds(textRect);
			breadcrumbDrawable.draw(canvas);
		}
		// The back button is left out when the shown path is the root.
		if (!fullPath.toString().equals(rootPath)) {
			if (backPressed) {
				// Pressed back button: a rounded highlight is painted with textPaint across the
				// button's width and the textTop..textBottom band, then the paint's normal colour
				// is restored.
				RectF r = new RectF();
				r.set(backButtonRect.left, textTop, backButtonRect.right,
						textBottom);
				textPaint.setColor(getContext().getResources().getColor(
						R.color.button_pressed));
				canvas.drawRoundRect(r, 6, 6, textPaint);
				textPaint.setColor(getContext().getResources().getColor(
						R.color.breadcrumb_light_color));

				backButtonPressedDrawable.setBounds(backButtonRect);
				backButtonPressedDrawable.draw(canvas);
			} else {
				backButtonDrawable.setBounds(backButtonRect);
				backButtonDrawable.draw(canvas);
			}
		}

		// Text starts 8 px inside the box's left edge, with its baseline at the box centre plus
		// textBaselineOffset; only the colour depends on pressed.
		if (pressed) {
			textPaint.setColor(getContext().getResources().getColor(
					R.color.breadcrumb_light_pressed_color));
			canvas.drawText(displayText.toString(), textRect.left + 8,
					textRect.centerY() + textBaselineOffset, textPaint);
		} else {
			textPaint.setColor(getContext().getResources().getColor(
					R.color.breadcrumb_light_color));
			canvas.drawText(displayText.toString(), textRect.left + 8,
					textRect.centerY() + textBaselineOffset, textPaint);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super runs first so getMeasuredWidth reflects the width spec; at the end the height is
		// replaced by the background's intrinsic height, whatever the height spec asked for.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		textSize = getContext().getResources().getDimensionPixelOffset(
				R.dimen.breadcrumb_text_size);
		textBaselineOffset = getContext().getResources()
				.getDimensionPixelOffset(R.dimen.breadcrumb_baseline_offset);
		textPaint.setTextSize(textSize);
		// Example: a 60 px background with a 40 px breadcrumb_height gives textTop 10 and
		// textBottom 50.
		textTop = (backgroundDrawable.getIntrinsicHeight() - getContext()
				.getResources().getDimensionPixelOffset(
						R.dimen.breadcrumb_height)) / 2;
		textBottom = textTop
				+ getContext().getResources().getDimensionPixelOffset(
						R.dimen.breadcrumb_height);

		int textVerticalPad = (backgroundDrawable.getIntrinsicHeight() - breadcrumbDrawable
				.getIntrinsicHeight()) / 2;

		// The box starts 12 px from the left and is inset vertically by textVerticalPad; its right
		// edge is touchRect.left, so it ends where the back button's hit area begins.
		textRect.set(12, //
				textVerticalPad, //
				touchRect.left, //
				backgroundDrawable.getIntrinsicHeight() - textVerticalPad);
		// Truncate again now that textRect has a width.
		updateDisplayText();

		// The back icon is centred on x = measuredWidth - rightOffset/2 and centred vertically.
		// Its intrinsic width is used for both sides, so the rect is square. Example: width 480,
		// rightOffset 60 and a 32 px icon give left 434 and right 466.
		int left = measuredWidth - rightOffset / 2 - backButtonDrawable.getIntrinsicWidth() / 2;
		int top = (backgroundDrawable.getIntrinsicHeight() - backButtonDrawable
				.getIntrinsicWidth()) / 2;
		int right = left + backButtonDrawable.getIntrinsicWidth();
		int bottom = top + backButtonDrawable.getIntrinsicWidth();
		backButtonRect.set(left, top, right, bottom);

		touchRect.set(left - 20, top - 20, right + 20, bottom + 20);

		setMeasuredDimension(measuredWidth, backgroundDrawable
				.getIntrinsicHeight());
	}

	/**
	 * Actions the bar can ask of its owner; NavigationBar stores an implementation in observer but
	 * calls neither method itself.
	 */
	public interface NavigationBarObserver {
		public abstract void navigateUp();

		public abstract void showPathDialog();
	}

}
