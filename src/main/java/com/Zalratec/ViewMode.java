/*
 * Same two values as SelectMode: viewing or selecting text.
 */
package com.Zalratec;

public enum ViewMode {
	Viewing, Selecting
}
