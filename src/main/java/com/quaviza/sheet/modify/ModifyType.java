package com.quaviza.sheet.modify;

/**
 * The kind of change a CellModification carries. New instances start as MODIFY_NONE.
 */
enum ModifyType {
	/**
	 * no modification
	 */
	MODIFY_NONE,
	/**
	 * modify the content of a sheet cell
	 */
	MODIFY_CELL_CONTENT
}
