/*
 * Abstract contract between the reader proxy and the reader of one open file. The proxy puts
 * getView into its container and calls onShow after that, then passes back key, size, skin and
 * feature requests until destroy.
 */
package com.tencent.mtt.external.reader.facade;

import android.view.View;

/**
 * What the reader proxy holds for the file it shows: the view it puts under the panel's bars, and
 * the calls it passes on while the file is open.
 */
public abstract class ReaderFacade {

	public abstract View getView();

	/**
	 * Called once the view is in the container: the reader starts opening the file.
	 */
	public abstract void onShow();

	public abstract void destroy();

	/**
	 * True when the reader used the back key itself.
	 */
	public abstract boolean onBackPressed();

	public abstract void onSizeChanged(int width, int height);

	/**
	 * True when the reader did the feature (1 share, 2 save to media, 3 open by system) itself.
	 */
	public abstract boolean handleFeature(int featureId);

	public abstract void refreshSkin();
}
