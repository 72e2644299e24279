/*
 * Horizontal bottom toolbar with three buttons inflated from a layout. Callers attach click
 * listeners, show or hide the bar, enable or disable the first button, and choose which of the
 * second and third buttons is visible.
 */
package com.tencent.FileManager.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.FileManager.R;

public class BottomToolbarFavorite extends LinearLayout {
	private View firstButton, secondButton, thirdButton;
	public BottomToolbarFavorite(Context context) {
		this(context, null);
	}
	public BottomToolbarFavorite(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot set to true makes the buttons children of this layout, so
		// the findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.bottomtoolbar_favorite, this, true);
		this.setOrientation(LinearLayout.HORIZONTAL);
		firstButton = this.findViewById(R.id.ctb_favorite_left);
		secondButton = this.findViewById(R.id.ctb_common_left_toggle);
		thirdButton = this.findViewById(R.id.ctb_common_right);
	}
	public void show() {
		this.setVisibility(View.VISIBLE);
	}
	public void setClickListeners(OnClickListener l1, OnClickListener l2, OnClickListener l3) {
		firstButton.setOnClickListener(l1);
		secondButton.setOnClickListener(l2);
		thirdButton.setOnClickListener(l3);
	}
	public void setFirstEnabled(boolean enabled) {
		firstButton.setEnabled(enabled);
	}
	public void hide() {
		this.setVisibility(View.GONE);
	}
	/**
	 * Afterwards exactly one of the second and third buttons is visible: the third when favorited,
	 * the second otherwise.
	 */
	public void setFavorited(boolean favorited) {
		if (favorited) {
			secondButton.setVisibility(View.GONE);
			thirdButton.setVisibility(View.VISIBLE);
		} else {
			secondButton.setVisibility(View.VISIBLE);
			thirdButton.setVisibility(View.GONE);
		}
	}
}
