package com.quaviza.sheet.render;

/**
 * target to run task asynchronously 
 */
public enum ParseTaskType {
	/**
	 * default value; together with a null target it stops the parse thread
	 */
	NONE,
	/**
	 * Passed to ParseTaskListener.process to choose which parse step runs.
	 */
	SHEET_DATA,
	BLOCK,
	CLEANUP_SHEET,

	CLEANUP_EXPIRED_BLOCK,

	DRAWING

}
