/*
 * Callback that receives the value of each key tapped on KeyboardView: a digit 0 to 9, -1 or -100.
 */
package com.tencent.FileManager;

public interface KeyboardView$KeyboardTypedListener {
	void onKeyTyped(int key);
}
