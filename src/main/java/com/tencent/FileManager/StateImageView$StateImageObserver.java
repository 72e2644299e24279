/*
 * Callback told when a StateImageView's checked state changes, with the view's index.
 */
package com.tencent.FileManager;

public interface StateImageView$StateImageObserver {
		void onCheckedChanged(boolean checked, int position);
	}
