package com.AlvaDor;

public interface CellCallback {
	void onCellRendered(int sheetIndex, float scale, int col, int row);

	void onCellReleased(int sheetIndex, int contentId);
}
