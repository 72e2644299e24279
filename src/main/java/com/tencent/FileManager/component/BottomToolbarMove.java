/*
 * Horizontal bottom toolbar with a move/paste button and a second button inflated from a layout.
 * show takes a flag that disables the move button before the bar appears.
 */
package com.tencent.FileManager.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.FileManager.R;

public class BottomToolbarMove extends LinearLayout {
	private View moveButton, commonButton;

	public BottomToolbarMove(Context context) {
		this(context, null);
	}

	public BottomToolbarMove(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.bottomtoolbar_move, this, true);
		this.setOrientation(LinearLayout.HORIZONTAL);
		moveButton = this.findViewById(R.id.ctb_move_paste);
		commonButton = this.findViewById(R.id.ctb_common_right);
	}
	
	public void hide() {
		this.setVisibility(View.GONE);
	}

	public void setClickListeners(OnClickListener l1, OnClickListener l2) {
		moveButton.setOnClickListener(l1);
		commonButton.setOnClickListener(l2);
	}
	
	/**
	 * The flag is inverted, so show(true) makes the bar visible with the move button not enabled,
	 * and show(false) enables it.
	 */
	public void show(boolean moveDisabled) {
		moveButton.setEnabled(!moveDisabled);
		this.setVisibility(View.VISIBLE);
	}
}
