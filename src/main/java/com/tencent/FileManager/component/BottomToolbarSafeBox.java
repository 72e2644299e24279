/*
 * Horizontal bottom toolbar of four buttons inflated from a layout, each sized to a third of the
 * screen width. The first two buttons are enabled or disabled together, and the two toggles are
 * switched so that exactly one of them is visible.
 */
package com.tencent.FileManager.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.FileManager.R;

public class BottomToolbarSafeBox extends LinearLayout {

	private View leftButton, rightButton, leftToggle, rightToggle;

	public BottomToolbarSafeBox(Context context) {
		this(context, null);
	}

	public BottomToolbarSafeBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.bottomtoolbar_safe_box, this, true);
		// The context must be an Activity, or this cast throws ClassCastException; the width is
		// the screen's, not the parent's.
		int width = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay().getWidth(); // 获得屏幕宽度
		this.setOrientation(LinearLayout.HORIZONTAL);
		// Subtracts 4 pixels before dividing by three; for example, a 480-pixel screen gives 476 /
		// 3 = 158 pixels per button.
		int btnWidth = (width - 4) / 3;
		// A single LayoutParams object is shared by all four buttons, so changing it would resize
		// every one of them.
		LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.FILL_PARENT);

		leftButton = this.findViewById(R.id.left);
		leftButton.setLayoutParams(btnParams);

		rightButton = this.findViewById(R.id.paste);
		rightButton.setLayoutParams(btnParams);

		leftToggle = this.findViewById(R.id.ctb_common_left_toggle);
		leftToggle.setLayoutParams(btnParams);
		rightToggle = this.findViewById(R.id.ctb_common_right);
		rightToggle.setLayoutParams(btnParams);
	}

	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	public void setClickListeners(OnClickListener l1, OnClickListener l2, 
			OnClickListener l3, OnClickListener l4) {
		leftButton.setOnClickListener(l1);
		rightButton.setOnClickListener(l2);
		leftToggle.setOnClickListener(l3);
		rightToggle.setOnClickListener(l4);
	}

	/**
	 * After this call both buttons of the first pair share the same enabled state.
	 */
	public void setFirstPairEnabled(boolean enabled) {
		leftButton.setEnabled(enabled);
		rightButton.setEnabled(enabled);
	}

	public void hide() {
		this.setVisibility(View.GONE);
	}

	public void setTogglePairVisible(boolean allSelected) {
		// Shows exactly one toggle: the right one when allSelected is true.
		if (allSelected) {
			leftToggle.setVisibility(View.GONE);
			rightToggle.setVisibility(View.VISIBLE);
		} else {
			leftToggle.setVisibility(View.VISIBLE);
			rightToggle.setVisibility(View.GONE);
		}
	}
}
