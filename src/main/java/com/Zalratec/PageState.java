/*
 * Render progress of a page; clearBitmaps sets it back to NONE.
 */
package com.Zalratec;

public enum PageState {
	NONE, INQUEUE, RENDERED
}
