/*
 * Callback pair that ListViewBase uses to tell a row it has been visibly pressed or released,
 * given the row view and its position.
 */
package com.tencent.FileManager;

import android.view.View;

public interface ListState {
	void onItemPressed(View view, int position);
	void onItemReleased(View view, int position);
}
