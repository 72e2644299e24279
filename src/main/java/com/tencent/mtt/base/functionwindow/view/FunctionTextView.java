/*
 * A QBTextView with only the context constructor, as a separate type for function window bars.
 */
package com.tencent.mtt.base.functionwindow.view;

import android.content.Context;

import com.tencent.mtt.view.common.QBTextView;

/**
 * A text of a function window's bars.
 */
public class FunctionTextView extends QBTextView {

	public FunctionTextView(Context context) {
		super(context);
	}
}
