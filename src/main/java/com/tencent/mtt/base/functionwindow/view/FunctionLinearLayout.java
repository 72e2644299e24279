/*
 * Adds nothing to QBLinearLayout beyond the context constructor; it gives function window bars
 * their own type.
 */
package com.tencent.mtt.base.functionwindow.view;

import android.content.Context;

import com.tencent.mtt.view.layout.QBLinearLayout;

/**
 * A linear layout of a function window's bars.
 */
public class FunctionLinearLayout extends QBLinearLayout {

	public FunctionLinearLayout(Context context) {
		super(context);
	}
}
