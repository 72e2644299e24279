/*
 * Single-method callback receiving the index of the tab that was selected.
 */
package com.AlvaDor;

public interface TabSelectListener {
	void onTabSelected(int index);
}
