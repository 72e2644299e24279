/*
 * A lightweight view node. measure stores a size taken from the given MeasureSpecs, layout records
 * bounds relative to the parent, and draw paints in those coordinates. Subclasses override
 * onMeasure, onLayout and onDraw. Groups read each child's MarginLayoutParams, so a child needs
 * params before a group measures it, and measure must come before layout because groups place
 * children by their measured sizes.
 */
package com.quaviza.widget;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.quaviza.chart.ChartHolder;

/**
 * A view without a Context: measured, laid out and drawn like an Android View, inside a tree that
 * a ChartHolder sizes and draws.
 */
public class Widget {
	/**
	 * Bounds in the parent's coordinates, set only by layout; WidgetGroup.draw translates the
	 * canvas by mLeft and mTop.
	 */
	protected int mLeft;
	protected int mTop;
	protected int mRight;
	protected int mBottom;
	protected int mPaddingLeft;
	protected int mPaddingTop;
	protected int mPaddingRight;
	protected int mPaddingBottom;

	private int measuredWidth;
	private int measuredHeight;
	private int visibility = View.VISIBLE;
	private ViewGroup.MarginLayoutParams params;
	private ChartHolder holder;

	public void setParams(ViewGroup.MarginLayoutParams params) {
		this.params = params;
	}

	public ViewGroup.MarginLayoutParams getParams() {
		return params;
	}

	public void setHolder(ChartHolder holder) {
		this.holder = holder;
	}

	public ChartHolder getHolder() {
		return holder;
	}

	public int getVisibility() {
		return visibility;
	}

	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
	}

	public void measure(int widthMeasureSpec, int heightMeasureSpec) {
		// Nothing is cached, so every call runs onMeasure again.
		onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever their mode, so an UNSPECIFIED spec of 0 gives a size of 0.
		setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
	}

	protected void setMeasuredDimension(int width, int height) {
		measuredWidth = width;
		measuredHeight = height;
	}

	public int getMeasuredWidth() {
		// The mask drops the state bits Android packs above the size, such as
		// MEASURED_STATE_TOO_SMALL.
		return measuredWidth & View.MEASURED_SIZE_MASK;
	}

	public int getMeasuredHeight() {
		return measuredHeight & View.MEASURED_SIZE_MASK;
	}

	public void layout(int left, int top, int right, int bottom) {
		// A widget never laid out has bounds 0,0,0,0, so a first layout to exactly those bounds
		// reports no change.
		boolean changed = left != mLeft || top != mTop || right != mRight || bottom != mBottom;
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
		onLayout(changed, left, top, right, bottom);
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	public int getLeft() {
		return mLeft;
	}

	public int getTop() {
		return mTop;
	}

	public int getWidth() {
		// Width and height come from the laid-out bounds and can differ from the measured size.
		return mRight - mLeft;
	}

	public int getHeight() {
		return mBottom - mTop;
	}

	/**
	 * Draws in this widget's own coordinates; the parent has translated the canvas to its top left.
	 */
	public void draw(Canvas canvas) {
		onDraw(canvas);
	}

	protected void onDraw(Canvas canvas) {
	}
}
