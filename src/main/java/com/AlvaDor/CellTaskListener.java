/*
 * Callbacks that load, announce and cancel the content of cells named by CellRequest.
 */
package com.AlvaDor;

public interface CellTaskListener {
	/**
	 * Loads the content of the requested cell; true when it is ready to draw.
	 */
	boolean prepareCell(CellRequest req);

	void onCellReady(CellRequest req);

	void cancelCell(CellRequest req);
}
