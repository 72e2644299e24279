/*
 * A CellCallback that also receives showPage with an int position.
 */
package com.AlvaDor;

public interface SheetRenderCallback extends CellCallback {
	void showPage(int position);
}
