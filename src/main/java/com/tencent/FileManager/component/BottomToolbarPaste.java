/*
 * Inflates a paste bar layout into this horizontal LinearLayout and keeps references to its paste
 * button and its shared right button. Callers attach listeners to both, then use show(boolean) or
 * setPasteDisabled to switch paste on or off, and hide() to take the bar out of the layout.
 */
package com.tencent.FileManager.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.FileManager.R;

/**
 * Bottom bar with a paste button and a shared right button.
 */
public class BottomToolbarPaste extends LinearLayout {
	private View pasteButton, commonButton;

	public BottomToolbarPaste(Context context) {
		this(context, null);
	}

	public BottomToolbarPaste(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attach set to true adds the layout's children to this view, so the
		// findViewById lookups below can find them and must come after this line.
		LayoutInflater.from(context).inflate(R.layout.bottomtoolbar_paste, this, true);
		this.setOrientation(LinearLayout.HORIZONTAL);
		pasteButton = this.findViewById(R.id.ctb_move_paste_paste);
		commonButton = this.findViewById(R.id.ctb_common_right);
	}
	
	public void hide() {
		this.setVisibility(View.GONE);
	}

	public void setClickListeners(OnClickListener l1, OnClickListener l2) {
		pasteButton.setOnClickListener(l1);
		commonButton.setOnClickListener(l2);
	}

	/**
	 * As in setPasteDisabled, true disables paste; the bar is also made visible.
	 */
	public void show(boolean pasteDisabled) {
		pasteButton.setEnabled(!pasteDisabled);
		this.setVisibility(View.VISIBLE);
	}
	
	public void setPasteDisabled(boolean disabled) {
		pasteButton.setEnabled(!disabled);
	}
}
