/*
 * Adds nothing to its QBFrameLayout base; callers give it a size and a background.
 */
package com.tencent.mtt.view.common;

import android.content.Context;

import com.tencent.mtt.view.layout.QBFrameLayout;

/**
 * An empty view that only takes space or shows its background (spacers, divider lines).
 */
public class BlankView extends QBFrameLayout {

	public BlankView(Context context) {
		super(context);
	}
}
