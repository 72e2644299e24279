/*
 * An image view whose scale type draws the image unscaled and centred when it fits, and shrinks it
 * evenly only when it is larger than the view.
 */
package com.tencent.mtt.external.reader.dex.fileview;

import android.content.Context;

import com.tencent.mtt.view.common.QBImageView;

/**
 * A toolbar icon drawn at its own size in the middle of its button.
 */
public class ToolbarIconView extends QBImageView {

	public ToolbarIconView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_INSIDE);
	}
}
