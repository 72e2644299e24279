package com.quaviza.render;

import android.graphics.RectF;

import com.quaviza.canvas.PageCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and draws a grid of BorderedBox cells. rows holds one List of cells per row.
 */
public class TableLayout extends Node {
	public int columnCount = 0;
	public int rowCount = 0;
	public List columnWidths = new ArrayList();		// has as many entries as columns
	public List rowHeights = new ArrayList();		// has as many entries as rows
	public List resolvedRowHeights = new ArrayList();		// multiple spans within rows are resolved
	public List rows = new ArrayList();				// has as many entries as rows
	public TableStyle style = null;
	public float totalHeight = 0f;
	
	/**
	 * Refills resolvedRowHeights with one resolved height per row. Runs only when rowHeights and
	 * rows have the same count.
	 */
	private void computeRowHeights() {
		if (this.rowHeights.size() == this.rows.size()) {
			this.resolvedRowHeights.clear();
			List spanningBoxes = new ArrayList();	// row-spanning cells kept until their last row
			
			// refresh each cell (this does the actual layout)
			for (int y=0; y < this.rows.size(); y++) {
				List cells = (List) this.rows.get(y);
				float height = ((Float) this.rowHeights.get(y)).floatValue();	// this is the height so far and could be adjusted by larger row-spanning cells
				
				for (int x=0; x < cells.size(); x++) {
					BorderedBox cell = (BorderedBox) cells.get(x);
					// Here locked marks a missing cell and highlighted marks a cell covered by a
					// merge; neither is measured.
					boolean missing = cell.locked;
					boolean merged = cell.highlighted;
					
					// skip missing and merged cells
					if (!missing) {
						if (!merged) {
							// In this code spanY counts the columns added to the width and spanX
							// the rows; layoutCells uses the same pairing.
							int sx = cell.spanX;
							int sy = cell.spanY;
							float nheight = 0;
							RectF bounds = new RectF();
							
							float width = 0;
							for (int x2=0; x2 < sy; x2++) {
								width = width + ((Float) this.columnWidths.get(x+x2)).floatValue();
							}
							
							for (int y2=0; y2 < sx; y2++) {
								nheight = nheight + ((Float) this.rowHeights.get(y+y2)).floatValue();	// adjust height
							}
							
							// apply cell style information before laying out the children
							CellFormat cstyle = this.resolveCellStyle( y, x);	// we are not yet layed out...
							if (cstyle != null) {
								cell.overrideStyle = cstyle.cellStyle;
								cell.cellBorder = cstyle.cellBorder;
							}
							
							cell.update(width);
							
							nheight = cell.measureHeight(width);
							// A single-row cell raises this row directly. A spanning cell is
							// deferred to its last row, when the heights of the rows above are
							// known.
							if (sx == 1f) {
								// only consider this height if the cell does not span two or more rows
								if (height < nheight) height = nheight;
							} else {
								GridPosition spanrecord = new GridPosition();
								spanrecord.gridRow = y;
								spanrecord.spanX = sx;
								spanrecord.height = nheight;
								spanningBoxes.add(spanrecord);
							}
						}
					}
				}
				
				// Spans ending on this row leave the pending list and can enlarge only this last
				// row.
				List rowMergees = this.takeRowSpans( spanningBoxes, y);
				height = this.resolveSpanHeight( rowMergees, height);
				this.resolvedRowHeights.add(Float.valueOf(height));
			}
		}
	}

	private float resolveSpanHeight(List mergeBoxes, float height) {
		for (int z=0; z < mergeBoxes.size(); z++) {
			GridPosition record = (GridPosition) mergeBoxes.get(z);
			float req = record.height;
			
			// when merging, be sure to deduct the heights of each covered row
			for (int z2=record.gridRow; z2 < (record.gridRow + record.spanX - 1); z2++) {
				req = req - ((Float) this.resolvedRowHeights.get(z2)).floatValue();
			}
			
			if (req > height) height = req;
		}
		return height;
	}

	private List takeRowSpans(List spanningBoxes, int currentRow) {
		List list = new ArrayList();
		
		// Iterates backwards so that removing an entry does not skip the next one.
		for (int x=spanningBoxes.size()-1; x >= 0; x--) {
			GridPosition record = (GridPosition) spanningBoxes.get(x);
			if (currentRow == record.gridRow + record.spanX - 1) {
				list.add(record);
				spanningBoxes.remove(x);	// no longer need to keep it 
			}
		}
		
		return list;
	}

	@Override
	public void drawTo(PageCanvas canvas) {
		canvas.save();
		try {
			// Layout runs on every draw, before the frame and fill.
			this.layoutCells();
			
			if ((this.rowHeights.size() == this.rows.size())) {
				this.frame.draw(canvas);
				
				Fill fill = null;
				if ((this.style != null) && (this.style.styles != null)) {
					fill = this.style.styles.content;
				}
				
				// The table fill is drawn in the frame's local coordinates, starting at 0,0.
				if (fill != null) fill.drawFill(canvas, new RectF(0f,0f,this.frame.width,this.frame.height));
				
				for (int y=0; y < this.rows.size(); y++) {
					List cells = (List) this.rows.get(y);
					
					for (int x=0; x < cells.size(); x++) {
						BorderedBox cell = (BorderedBox) cells.get(x);
						boolean missing = cell.locked;
						boolean merged = cell.highlighted;
						int sx = cell.spanX;
						int sy = cell.spanY;
						
						if (!missing) {
							if (!merged) {
								cell.draw(canvas);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			
		}
		
		// Cells are released after each draw, even after a swallowed exception.
		this.refreshCells();
		
		canvas.restore();
	}
	
	/**
	 * Apply column widths and row heights to cells to keep them in alignment
	 */
	public void layoutCells() {
		
		try {
			if (this.rowHeights.size() == this.rows.size()) {
				this.computeRowHeights();
				
				float y = 0;
				
				// refresh each cell (this does the actual layout)
				for (int rowIdx=0; rowIdx < this.rows.size(); rowIdx++) {
					List cells = (List) this.rows.get(rowIdx);
					float x = 0;
					
					for (int colIdx=0; colIdx < cells.size(); colIdx++) {
						BorderedBox cell = (BorderedBox) cells.get(colIdx);
						boolean missing = cell.locked;
						boolean merged = cell.highlighted;
						int sx = cell.spanX;
						int sy = cell.spanY;
						
						if (!missing) {
							if (!merged) {
								RectF bounds = new RectF();
								float width = 0;
								for (int x2=0; x2 < sy; x2++) {
									width = width + ((Float) this.columnWidths.get(colIdx+x2)).floatValue();
								}
								
								float nheight = 0;
								for (int y2=0; y2 < sx; y2++) {
									nheight = nheight + ((Float) this.resolvedRowHeights.get(rowIdx+y2)).floatValue();
								}
								
								bounds.left = x;
								bounds.top = y;
								bounds.right = bounds.left + width;
								bounds.bottom = bounds.top + nheight;
								
								cell.setBounds(bounds);
								x = x + width;
							}
						} else {
							// missing cells
							if (missing) {
								// A missing cell still advances x by its column width, keeping
								// later cells aligned.
								x = x + ((Float) this.columnWidths.get(colIdx)).floatValue();
							}							
						}
					}
					
					// next row
					y = y + ((Float) this.resolvedRowHeights.get(rowIdx)).floatValue();
				}
				
				// The sum of the resolved row heights.
				this.totalHeight = y;
			}
		} catch (Exception e) {
			
		}
	}
	
	public void refreshCells() {
		for (int y=0; y < this.rows.size(); y++) {
			List cells = (List) this.rows.get(y);
			
			for (int x=0; x < cells.size(); x++) {
				BorderedBox cell = (BorderedBox) cells.get(x);
				boolean missing = cell.locked;
				boolean merged = cell.highlighted;
				
				if (!missing) {
					if (!merged) {
						cell.release();
					}
				}
			}
		}
	}
	
	// Picks the conditional cell format for a row and column; the header row
	// and the first column take precedence over banding and last row/column.
	private CellFormat resolveCellStyle( int rowIdx, int colIdx) {
		CellFormat nv = null;
		boolean firstRowConsumed = false;
		
		if ((this.style != null) && (this.style.styles != null)) {
			// banded rows first, then bands columns and any overriding attributes
			if (this.style.hasFirstRow) {
				if (rowIdx == 0) return this.style.styles.firstRowStyle;	// only header row has highest precedence
				firstRowConsumed = true;
			}
			
			if (this.style.hasOddRowBands) {
				// With a header row, parity counts from the first body row, so row 1 is then odd.
				if (((rowIdx - (firstRowConsumed?1:0)) % 2) == 0) {
					nv = this.style.styles.oddRowStyle;
				} else {
					nv = this.style.styles.evenRowStyle;
				}
			}
			
			// The last row overrides row banding and skips every column rule.
			if (this.style.hasLastRow && (rowIdx == this.rowCount-1)) {
				nv = this.style.styles.lastRowStyle;
			} else {
				boolean firstColumnConsumed = false;
				
				if (this.style.hasFirstColumn) {
					// The first column returns at once, ranking just below the header and last
					// row.
					if (colIdx == 0) return this.style.styles.firstColumnStyle;
					firstColumnConsumed = true;
				} 
				
				if (this.style.hasOddColumnBands) {
					if (((colIdx - (firstColumnConsumed?1:0)) % 2) == 0) {
						nv = this.style.styles.oddColumnStyle;
					} else {
						nv = this.style.styles.evenColumnStyle;
					}
				} 
				
				if (this.style.hasLastColumn && (colIdx == this.columnCount-1)) {
					nv = this.style.styles.lastColumnStyle;
				} else {
					// The default applies only when no band was picked and the cell is not in the
					// last column.
					if (nv == null) {
						nv = this.style.styles.defaultCellStyle;	// nothing else
					}
				}
			}
		}

		return nv;
	}

	@Override
	public Fill resolveFill(Page page) {
		return null;
	}
}
