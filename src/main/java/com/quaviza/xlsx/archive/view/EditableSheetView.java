/*
 * Shows a WorkBookProvider's sheet as a scrollable, zoomable view. Touch events feed a scale
 * detector and a gesture detector. Their callbacks move the origin or change the zoom, or pass
 * taps and long presses to the provider with the current origin and zoom. scrollByOrigin keeps the
 * origin between 0 and the scaled sheet size minus the visible area, and ends every change with a
 * redraw through drawSheet. toFinish detaches the provider, after which drawing and taps do
 * nothing.
 */
package com.quaviza.xlsx.archive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.quaviza.drawing.WorkBookProvider;

/**
 * The sheet view of the editable reader: draws the active sheet of a WorkBookProvider, scrolls,
 * zooms and passes taps on to it.
 */
public class EditableSheetView extends View implements SheetViewCallback {
	private WorkBookProvider provider = null;
	private float zoom = 1.0f;
	/**
	 * Scroll offset in screen pixels of the scaled sheet.
	 */
	private float originX = 0;
	private float originY = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Top of the input method in view pixels, or -1 while it is hidden.
	 */
	private int inputTop = -1;
	private GestureDetector gestures = null;
	private ScaleGestureDetector scaleGestures = null;
	private boolean scrolling = false;

	public EditableSheetView(Context context, WorkBookProvider provider, float density) {
		super(context);
		this.provider = provider;
		// The sheet starts at the screen density, one sheet point to one dp.
		this.zoom = density;
		this.gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector report the rest of the gesture.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (EditableSheetView.this.provider != null) {
					EditableSheetView.this.provider.handleTap(e.getX(), e.getY(), (int) originX, (int) originY, zoom);
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (EditableSheetView.this.provider != null) {
					EditableSheetView.this.provider.handleTouch(e.getX(), e.getY(), (int) originX, (int) originY, zoom);
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// onScrollBegin fires once per drag; the flag is cleared on the up or cancel
				// event.
				if (!scrolling && EditableSheetView.this.provider != null) {
					scrolling = true;
					EditableSheetView.this.provider.onScrollBegin(e2.getX(), e2.getY());
				}
				scrollByOrigin(distanceX, distanceY);
				return true;
			}
		});
		this.scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The zoom changes about the current origin, which setZoom then clamps.
				setZoom(zoom * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setSize(int width, int height) {
		this.viewWidth = width;
		this.viewHeight = height;
		// Re-clamps the origin to the new size.
		scrollByOrigin(0, 0);
	}

	/**
	 * The size laid out between the host's bars replaces the one given before the layout.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		setSize(w, h);
	}

	/**
	 * Takes the host's input method events: while the input method covers the view, the sheet
	 * scrolls so that the area above its top stays in sight.
	 */
	public void applyBundle(Bundle data) {
		String event = data.getString("event");
		if ("onInputMethodViewSizeChange".equals(event)) {
			inputTop = data.getInt("i1");
		} else if ("onHiddenInputMethod".equals(event)) {
			inputTop = -1;
		}
		refresh();
	}

	private void scrollByOrigin(float dx, float dy) {
		// Example: in a view 1600 high with the input method top at 900, the sheet can scroll 700
		// pixels further down.
		int visibleHeight = (inputTop >= 0 && inputTop < viewHeight) ? inputTop : viewHeight;
		float maxX = Math.max(0, provider == null ? 0 : provider.getSheetWidth() * zoom - viewWidth);
		float maxY = Math.max(0, provider == null ? 0 : provider.getSheetHeight() * zoom - visibleHeight);
		// A sheet smaller than the view keeps its origin at 0.
		originX = Math.max(0, Math.min(maxX, originX + dx));
		originY = Math.max(0, Math.min(maxY, originY + dy));
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleGestures.onTouchEvent(event);
		gestures.onTouchEvent(event);
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrolling) {
			scrolling = false;
			if (provider != null) {
				provider.onScrollEnd(event.getX(), event.getY());
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (provider != null) {
			provider.drawSheet(canvas, originX, originY, zoom);
		}
	}

	@Override
	public void onSheetChanged() {
		// Only the offsets are reset; no redraw is requested here.
		originX = 0;
		originY = 0;
	}

	@Override
	public void refresh() {
		// postInvalidate may be called from any thread.
		postInvalidate();
	}

	@Override
	public void setZoom(float zoom) {
		// Zero or negative factors are ignored.
		if (zoom <= 0) {
			return;
		}
		this.zoom = zoom;
		scrollByOrigin(0, 0);
	}

	public void toFinish() {
		provider = null;
	}
}
