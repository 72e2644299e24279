/*
 * Whether a view is in plain viewing or in text selection.
 */
package com.Zalratec;

public enum SelectMode {
	Viewing, Selecting
}
