/*
 * Check box that picks its button image from the checked state on every draw: the checked or
 * unchecked icon resource is set before the normal drawing runs.
 */
package com.tencent.FileManager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;

class ItemCheckBox extends CheckBox {

	public ItemCheckBox(Context context) {
		super(context);
	}

	public ItemCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Because the image is chosen here, a state change shows at the next redraw without a
		// separate listener.
		if(super.isChecked())
			super.setButtonDrawable(R.drawable.checkox_checked_icon);
		else
			super.setButtonDrawable(R.drawable.checkbox_unchecked_icon);
		super.onDraw(canvas);
	}

}
