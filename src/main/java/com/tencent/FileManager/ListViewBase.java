/*
 * List view that feeds its touches through a GestureDetector to report press and release of the
 * row under the finger to a ListState. onDown records the row position and its child view.
 * onShowPress reports the row pressed, and a scroll, fling, long press or tap-up reports it
 * released. A horizontal fling longer than 50 px clears tapEnabled, so callers can ignore the tap
 * that ends that gesture. setListState must be called before any touch, because it also creates
 * the detector that onTouchEvent uses.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.FileManager.utils.Logger;

class ListViewBase extends ListView implements GestureDetector.OnGestureListener {

	// 记录按下时的列表项
	private View pressedView;
	// 按下时的列表项在listview的index
	private int pressedPosition;

	private GestureDetector gestureDetector;
	private ListState listState;

	/**
	 * Set back to true on every down; false after a horizontal fling in the current gesture.
	 */
	private boolean tapEnabled = true;


	public ListViewBase(Context context) {
		super(context);
	}

	public ListViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置监听器
	 * 
	 * @param listState
	 */
	public void setListState(ListState listState) {
		this.listState = listState;
		this.gestureDetector = new GestureDetector(this);
	}
	
	public boolean isTapEnabled() {
		return this.tapEnabled;
	}

	
	@Override
	public boolean onDown(MotionEvent e) {
		Logger.log("OnDown");
		this.tapEnabled = true;
		
		// pointToPosition gives -1 when no row is hit. Otherwise the child index is the position
		// minus the first visible position: position 12 with 10 first visible is child 2.
		this.pressedPosition = this.pointToPosition((int) e.getX(), (int) e.getY());

		if (this.pressedPosition != -1) {
			int firstVisiblePosition = this.getFirstVisiblePosition();
			this.pressedView = this.getChildAt(this.pressedPosition
					- firstVisiblePosition);
			
			Logger.log(String.format("pos - %d", this.pressedPosition));
		}

		// Returning false lets onTouchEvent pass the down event on to ListView's own handling, so
		// normal scrolling and item clicks keep working.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Logger.log("onFling");

		if (this.pressedView != null) {
			this.listState.onItemReleased(this.pressedView, this.pressedPosition);
		}
		
		// Only horizontal distance counts: moving from x 100 to x 170 (70 px) disables tapping,
		// while a vertical fling leaves it enabled.
		if(e2.getX() - e1.getX() > 50 || e2.getX() - e1.getX() < -50){
			tapEnabled = false;
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Logger.log("onLongPress");

		if (this.pressedView != null) {
			this.listState.onItemReleased(this.pressedView, this.pressedPosition);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (this.pressedView != null) {
			this.listState.onItemReleased(this.pressedView, this.pressedPosition);
		}

		Logger.log("onScroll");
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Logger.log("onShowPress");

		if (this.pressedView != null) {
			this.listState.onItemPressed(this.pressedView, this.pressedPosition);
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Logger.log("onShowPress");

		if (this.pressedView != null) {
			this.listState.onItemReleased(this.pressedView, this.pressedPosition);
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the detector does not report as handled fall through to normal ListView handling;
		// the callbacks here all return false.
		if (!gestureDetector.onTouchEvent(event)) {
			return super.onTouchEvent(event);
		}

		return true;
	}
}
