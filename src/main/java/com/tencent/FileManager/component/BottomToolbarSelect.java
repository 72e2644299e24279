/*
 * Inflates a selection toolbar into this horizontal LinearLayout and holds its nine buttons.
 * Callers can wire listeners to six of them, enable the first four together, swap which toggle of
 * the pair is visible, and hide or show a group of six buttons. setClickListeners reaches only the
 * four action buttons and the toggle pair, so the three extra file buttons get no listener here.
 */
package com.tencent.FileManager.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.FileManager.R;

/**
 * Bottom bar for selection mode with four action buttons, a toggle pair and three extra file
 * buttons.
 */
public class BottomToolbarSelect extends LinearLayout {

	private View firstButton, secondButton, thirdButton, fourthButton,
			leftToggle, rightToggle;
	
	private View fifthButton, sixthButton, seventhButton;

	public BottomToolbarSelect(Context context) {
		this(context, null);
	}

	public BottomToolbarSelect(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout is attached to this view before the lookups because each findViewById
		// searches only the inflated children; an id that is absent from the layout leaves its
		// field null, and later calls on that field throw.
		LayoutInflater.from(context).inflate(R.layout.bottomtoolbar_select,
				this, true);
		this.setOrientation(LinearLayout.HORIZONTAL);
		firstButton = this.findViewById(R.id.left);
		secondButton = this.findViewById(R.id.ctb_select_info);
		thirdButton = this.findViewById(R.id.ctb_select_del);
		fourthButton = this.findViewById(R.id.ctb_select_more);
		leftToggle = this.findViewById(R.id.ctb_common_left_toggle);
		rightToggle = this.findViewById(R.id.ctb_common_right);
		fifthButton = this.findViewById(R.id.ctb_other_file_opt0);
		sixthButton = this.findViewById(R.id.ctb_other_file_opt1);
		seventhButton = this.findViewById(R.id.ctb_other_file_opt2);
	}

	public void hide() {
		this.setVisibility(View.GONE);
	}

	public void setClickListeners(OnClickListener l1, OnClickListener l2,
			OnClickListener l3, OnClickListener l4, OnClickListener l5, OnClickListener l6) {
		firstButton.setOnClickListener(l1);
		secondButton.setOnClickListener(l2);
		thirdButton.setOnClickListener(l3);
		fourthButton.setOnClickListener(l4);
		leftToggle.setOnClickListener(l5);
		rightToggle.setOnClickListener(l6);
	}

	/**
	 * Leaves the toggle pair and the three extra buttons unchanged, so they keep whatever enabled
	 * state they had.
	 */
	public void setFirstFourEnabled(boolean enabled) {
		firstButton.setEnabled(enabled);
		secondButton.setEnabled(enabled);
		thirdButton.setEnabled(enabled);
		fourthButton.setEnabled(enabled);
	}

	public void toggleSelectState(boolean allSelected) {
		// Shows exactly one toggle: the right one when allSelected is true.
		if (allSelected) {
			leftToggle.setVisibility(View.GONE);
			rightToggle.setVisibility(View.VISIBLE);
		} else {
			leftToggle.setVisibility(View.VISIBLE);
			rightToggle.setVisibility(View.GONE);
		}
	}
	
	/**
	 * False makes all six buttons visible no matter what each showed before, so a button hidden by
	 * other code reappears.
	 */
	public void setButtonsHidden(boolean hidden) {
		// The second button is never touched, and the bar is always shown.
		if (hidden) {
			firstButton.setVisibility(View.GONE);
			thirdButton.setVisibility(View.GONE);
			fourthButton.setVisibility(View.GONE);
			fifthButton.setVisibility(View.GONE);
			sixthButton.setVisibility(View.GONE);
			seventhButton.setVisibility(View.GONE);
		} else {
			firstButton.setVisibility(View.VISIBLE);
			thirdButton.setVisibility(View.VISIBLE);
			fourthButton.setVisibility(View.VISIBLE);
			fifthButton.setVisibility(View.VISIBLE);
			sixthButton.setVisibility(View.VISIBLE);
			seventhButton.setVisibility(View.VISIBLE);
		}
		this.setVisibility(View.VISIBLE);
	}
}
