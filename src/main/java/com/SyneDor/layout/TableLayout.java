/*
 * Lays out a table's rows page by page and draws them. Each row is sized from its cells; a row
 * that does not fit either moves whole to the next page or overflows the bottom edge and continues
 * there. Layout progress for each page is stored in rowStates by page number, and
 * getOrCreateRowState starts a new page where the stored state of the previous page stopped.
 * layoutBodyRows lays out the header rows once, then for each row calls layoutCells, lays out and
 * vertically aligns the cell content, records the row height and calls applyBorders to add border
 * segments. drawBodyRows and mapRects later walk the same row range from the stored state. Cells
 * that continue a vertical merge point through parentBox to the cell that starts the merge, and
 * are laid out and drawn through that cell.
 */
package com.SyneDor.layout;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.CellStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * cellRows holds one List of BlockBox per row and rowProps one ParagraphStyle per row at the same
 * index; layout, drawing and mapRects do nothing with the rows when the two sizes differ.
 */
public class TableLayout extends ShapeBase {

	/**
	 * Read only by getCellBorder, to find the last column for the last-column style.
	 */
	public int columnCount = 0;
	/**
	 * Read only by getCellBorder, to find the last row for the last-row style.
	 */
	public int rowCount = 0;
	/**
	 * One Float width per grid column. A row's spacingBefore and spacingAfter count grid columns
	 * left empty at its start and end.
	 */
	public List columnWidths = new ArrayList();
	/**
	 * Per row: lineSpacing is the minimum height (the exact height when lineRule is exact),
	 * keepNext marks a header row, keepLines makes the row move whole instead of overflowing, and
	 * spacingBefore and spacingAfter are skipped grid columns.
	 */
	public List rowProps = new ArrayList();
	/**
	 * Float height per laid-out body row, appended in layout order and removed by row index in
	 * clearCachedIndex and when an overflowed row continues on a new page.
	 */
	public List rowHeights = new ArrayList();
	/**
	 * Float height per header row, filled by layoutHeaderRows and summed by headerHeightUpTo.
	 */
	public List headerRowHeights = new ArrayList();
	public List cellRows = new ArrayList();
	public ElementProps tableProps = null;
	/**
	 * Cached result of resolveWidth; 0 means not yet resolved.
	 */
	float tableWidth = 0;
	/**
	 * When set, the table sits inside this cell: positions add the cell's offsets and preview
	 * scaling does not shrink the layout bounds.
	 */
	public BlockBox parentCell = null;
	/**
	 * Keeps scale at 1 in preview mode.
	 */
	public boolean fixedScale = false;
	/**
	 * BoxMetrics per page number: firstRowIndex, gridRow, position, width and height of the rows
	 * on that page.
	 */
	SparseArray rowStates = new SparseArray();

	/**
	 * A layout area whose height equals this restarts the table at row 0.
	 */
	public static int unsetHeight = Integer.MIN_VALUE;
	/**
	 * -1 means the header rows have not been laid out yet; 0 means none repeat.
	 */
	public int headerRowCount = -1;
	/**
	 * -1 until headerHeightUpTo first sums the header heights.
	 */
	public float cachedHeaderHeight = -1;
	/**
	 * State of the page being laid out; set in layoutBodyRows and cleared by storeRowState, so
	 * fitsInRow, getX and getY only see it during layout.
	 */
	BoxMetrics currentRow;

	public TableLayout() {
		super();
		layer = 2;
	}

	/**
	 * Computes once and caches; a table whose props give no width and whose columns sum to 0 is
	 * recomputed on each call.
	 */
	public float resolveWidth(DocumentRenderer renderer) {
		if (tableWidth != 0 || renderer == null)
			return tableWidth;

		if (tableProps != null) {
			float maxWidth = renderer.getContentWidth();
			tableWidth = tableProps.widthValue;
			
			// Example: widthValue 2500 with a content width of 400 gives 2500 / 5000 * 400 = 200.
			if (tableProps.widthType.equals("pct" ) && renderer != null)
				tableWidth = tableWidth / 5000f * maxWidth;

			// With no width from the props, the table is as wide as its columns combined.
			if (tableWidth == 0)
				for (int i = 0; i < columnWidths.size(); i++)
					tableWidth += (Float) columnWidths.get(i);

			// The indent places the table inside the content width: with 500 available and a 300
			// wide table, KIND_THREE gives 100 and KIND_TWO gives 200.
			if (tableProps.alignment == CellStyle.KIND_THREE)
				tableProps.indent = (maxWidth - tableWidth) / 2f;
			else if (tableProps.alignment == CellStyle.KIND_TWO)
				tableProps.indent = maxWidth - tableWidth;
		}

		return tableWidth;
	}

	/**
	 * first + count must not exceed columnWidths.size(), or get throws. Example: widths 100, 50,
	 * 80 with first 1 and count 2 gives 130.
	 */
	public float sumColumnWidths(int first, int count) {
		float sum = 0;
		for (int i = 0; i < count; i++)
			sum += (Float) columnWidths.get(first + i);
		return sum;
	}

	/**
	 * Walks the rows below rowIndex for the cell whose grid end equals colEnd. Each such cell with
	 * vMerged true is linked to cell through parentBox and counted; the first one that is not a
	 * continuation stops the walk and marks the last continuation with closesMerge. Rows with no
	 * cell ending at colEnd are passed over. Example: continuations in rows 1 and 2 and a plain
	 * cell in row 3 return 3, with row 2's cell closing the merge.
	 */
	private int spanMergedRows(int rowIndex, int colEnd, BlockBox cell) {
		boolean done = false;
		int spanCount = 1;
		BlockBox primary = null;

		try {
			for (int i = rowIndex + 1; i < cellRows.size() && !done; i++) {
				List row = (List) cellRows.get(i);
				// Check cells in this row and look for a cell at the same column
				// end position.
				int pos = ((ParagraphStyle) rowProps.get(i)).spacingBefore;
				for (int col = 0; col < row.size(); col++) {
					BlockBox b = (BlockBox) row.get(col);
					pos += b.gridSpan;
					if (pos == colEnd) {
						if (b.vMerged != null && b.vMerged) {
							spanCount++;
							b.parentBox = cell;
							primary = b;
						} else {
							if (primary != null)
								primary.closesMerge = true;
							done = true;
						}
						break;
					}
				}
			}
		} catch (Exception ef) {
			ef.printStackTrace();
		}

		return spanCount;
	}

	/**
	 * Returns at once when there are no header rows or the page starts inside them, where the
	 * header rows are drawn as ordinary body rows.
	 */
	public void drawHeaderRows(RenderCanvas canvas, int skipToRow) {
		if (headerRowCount <= 0 || skipToRow < headerRowCount)
			return;

		// Re-render the header rows on pages that start after them.

			canvas.save();

			try {

			// Draw all cell backgrounds first.
			for (int r = 0; r < headerRowCount && r < cellRows.size(); r++) {
				List row = (List) cellRows.get(r);
				for (int c = 0; c < row.size(); c++) {
					BlockBox cell = (BlockBox) row.get(c);
					if (cell.vMerged == null || cell.vMerged == false) {
						canvas.save();
						cell.drawBackground(canvas, -1);
						canvas.restore();
					}
				}
			}
				
			// Now draw the contents of each cell.
			for (int r = 0; r < headerRowCount && r < cellRows.size(); r++) {
				List row = (List) cellRows.get(r);
				for (int c = 0; c < row.size(); c++) {
					BlockBox cell = (BlockBox) row.get(c);
					if (cell.vMerged == null || cell.vMerged == false) {
						canvas.save();
						cell.drawContent(canvas, -1);
						canvas.restore();
					}
				}
			}
			}
			catch (Exception e) { 
				
			}
	
			canvas.restore();
	}

	/**
	 * Draws rows firstRowIndex through limit of the state stored for pageNum, translated to that
	 * state's origin.
	 */
	public void drawBodyRows(RenderCanvas canvas, int pageNum) {
		canvas.save();

		try {
			BoxMetrics row = getOrCreateRowState(pageNum);
			if (row.x != 0 || row.y != 0) {
				canvas.translate(row.x, row.y);
			}

			super.prepareCanvas(canvas);

			if (rowProps.size() == cellRows.size()) {

			// Draw the repeated header rows unless repetition was turned off on the previous page.
			if (row.parent == null || !row.parent.hasTopBorder)
				drawHeaderRows(canvas, row.firstRowIndex);

			// hasBottomBorder means the row at gridRow overflowed this page's bottom edge and is
			// drawn here; otherwise gridRow is the first row not laid out on this page, and after
			// the last row it equals cellRows.size().
			int limit = row.hasBottomBorder ? row.gridRow : row.gridRow - 1;
				
			// Draw the cell backgrounds first.
			for (int r = row.firstRowIndex; r <= limit && r < cellRows.size(); r++) {
				List rowData = (List) cellRows.get(r);
				for (int c = 0; c < rowData.size(); c++) {
					BlockBox cell = (BlockBox) rowData.get(c);
					
					// Continuation cells of a vertical merge are normally skipped because the cell
					// that starts the merge draws them.
					boolean doCancel = cell.vMerged == null ? false : cell.vMerged;
					// The starting cell lies on an earlier page, so it is drawn here through its
					// continuation.
					if (cell.parentBox != null && r == row.firstRowIndex) {
						// On the first row of the page, a merged cell is drawn
						// through its parent cell.
						cell = cell.parentBox;
						doCancel = false;
					}
					if (!doCancel) {
						canvas.save();
						cell.drawBackground(canvas, pageNum);
						canvas.restore();
					}
				}
			}
			
			// Let the contents in the row all draw on top of any background borders, spanning them.
			for (int r = row.firstRowIndex; r <= limit && r < cellRows.size(); r++) {
				List rowData = (List) cellRows.get(r);
				for (int c = 0; c < rowData.size(); c++) {
					BlockBox cell = (BlockBox) rowData.get(c);
					
					boolean doCancel = cell.vMerged == null ? false : cell.vMerged;
					if (cell.parentBox != null && r == row.firstRowIndex) {
						// On the first row of the page, a merged cell is drawn
						// through its parent cell.
						cell = cell.parentBox;
						doCancel = false;
					}
					if (!doCancel) {
						canvas.save();
						cell.drawContent(canvas, pageNum);
						canvas.restore();
					}
				}
			}
			}

		} catch (Exception ex) {

		}

		canvas.restore();
	}

	/**
	 * Moves the page's row origin to the position that the spacing settings give for the table
	 * height on that page; nothing changes when no position is given or the page has no state.
	 */
	public void adjustTop(LayoutState column) {
		Float newTop = tableProps.spacing.getYPosition(column, getRowHeight(column.getPageNumber()));
		if (newTop == null)
			return;

		BoxMetrics row = (BoxMetrics) rowStates.get(column.getPageNumber());
		if (row != null)
			row.y = newTop;
	}

	/**
	 * The table's resolved width is passed so the spacing settings can place the offset.
	 */
	public void offsetCell(LayoutState column, PointF offset) {
		tableProps.spacing.applyPosition(column, offset,	resolveWidth(column.getParent()));
	}

	/**
	 * Valid only during layoutBodyRows, while currentRow is set. Accepts rowSpace when the row has
	 * an exact height of at least rowSpace, or when it is the first row of the page and
	 * column.isAtEnd().
	 */
	public boolean fitsInRow(float rowSpace, LayoutState column) {
		if (currentRow == null)
			return false;

		ParagraphStyle pstyle = (ParagraphStyle) rowProps.get(currentRow.gridRow);
		if (pstyle.lineRule == LineRule.exact && rowSpace <= pstyle.lineSpacing)
			return true;

		// The first row on the page is accepted even if it does not fit.
		if (column.isAtEnd() && currentRow.gridRow == currentRow.firstRowIndex)
			return true;

		return false;
	}

	/**
	 * x of a row's first cell: the widths of the grid columns skipped by spacingBefore. Example:
	 * widths 100 and 50 with spacingBefore 2 give 150.
	 */
	private float widthBeforeRow(ParagraphStyle pstyle) {
		float cellXOffset = 0;
		for (int i = 0; i < columnWidths.size() && i < pstyle.spacingBefore; i++)
			cellXOffset += (Float) columnWidths.get(i);
		return cellXOffset;
	}

	/**
	 * Returns 0 for rows that are themselves header rows; for later rows it returns the summed
	 * header height, computed on the first such call and reused afterwards.
	 */
	private float headerHeightUpTo(int row) {
		float result = 0;
		if (row >= headerRowCount) {
			// If we have a cached value, use it.
			if (cachedHeaderHeight >= 0)
				result = cachedHeaderHeight;
			else {
				for (int i = 0; i < headerRowCount
						&& i < headerRowHeights.size(); i++)
					result += (Float) headerRowHeights.get(i);
				cachedHeaderHeight = result;
			}
		}
		return result;
	}

	/**
	 * Lays out the leading keepNext rows as header rows, counting them in headerRowCount and their
	 * heights in headerRowHeights. The page number is -1 while this runs so the header content is
	 * recorded apart from any page, which is why heights are read with getRowHeight(-1); the
	 * finally block restores it. When row 0 is not keepNext, headerRowCount stays 0.
	 */
	public void layoutHeaderRows(LayoutState column, RectF bounds) {
		int savedPageNum = column.getPageNumber();
		headerRowCount = 0;
		column.pageNumber = -1;
		
		try {
			RectF curBounds = new RectF(bounds);
			// Curbounds is only used for the height limit below, which then includes the column's
			// totalHeight.
			curBounds.top -= column.totalHeight;
			// Header rows are not repeated if they take more than two-thirds of the area.
			float maxHeaderHeight = curBounds.height() * 2 / 3;

			float height = 0;
			boolean done = false;
			int nextRow;
			for (int i = 0; i < cellRows.size() && !done; i = nextRow) {
				ParagraphStyle pstyle = (ParagraphStyle) rowProps.get(i);
				if (pstyle.keepNext == true)
					headerRowCount++;
				else if (i == 0)
					return;

				float bottom = bounds.bottom;
				float rowHeight = pstyle.lineSpacing;

				List row = (List) cellRows.get(i);
				boolean layoutContents = true;

				// A row whose minimum height plus the rows so far passes the bottom edge ends the
				// header and is taken back out of the count.
				if (pstyle.lineSpacing + height > bottom) {
					layoutContents = false;
					done = true;
					if (headerRowCount > 0)
						headerRowCount--;
				}
				else {
					// With an exact row height the content is limited to that height.
					if (pstyle.lineRule == LineRule.exact)
						bottom = pstyle.lineSpacing + height;

					layoutCells(i, height, pstyle);
				}

				// The first row without keepNext ends the header; applyBorders then closes the
				// borders of the header row before it, since useTopBorders works on rowIndex - 1.
				if (pstyle.keepNext == false) {
					applyBorders(headerRowHeights, i, -1, 0, true, false);
					return;
				}
				
				// Cells continuing a merge advance x by the width of their starting cell.
				if (layoutContents) {
					// Re-calculate cell origins, now that we know the width for any spanned cells.
					float xpos = widthBeforeRow(pstyle);
					for (int c = 0; c < row.size(); c++) {
						BlockBox cell = (BlockBox) row.get(c);
						if (cell.parentBox == null) {
							cell.setOrigin(xpos, height);
							xpos += cell.getWidth();
						} else
							xpos += cell.parentBox.getWidth();
					}

					// Calculate the layout of the row first.
					for (int c = 0; c < row.size(); c++) {
						BlockBox cell = (BlockBox) row.get(c);
						BlockBox spanTo = cell.parentBox;
						// Single-row cells are measured now; a merged cell is measured only on its
						// last row, as the height it still needs after the rows it already spans.
						if (spanTo == null && cell.rowSpan == 1) {
							if (!cell.layoutContent(column, bottom, pstyle))
								done = true;
							rowHeight = Math.max(cell.getRowHeight(-1), rowHeight);
						}
						else if (spanTo != null && (spanTo.startRow + spanTo.rowSpan - 1) == i) {
							if (!spanTo.layoutContent(column, bottom, pstyle))
								done = true;
							rowHeight = Math.max(remainingSpanWidth(headerRowHeights, spanTo, i, true), rowHeight);
						}
					}
				}

				// The row height is final here, so each cell can align against the row's bottom.
				if (!done) {
					// Align all cells vertically now that the row height is determined.
					height += rowHeight;
					for (int c = 0; c < row.size(); c++) {
						BlockBox cell = (BlockBox) row.get(c);
						BlockBox spanTo = cell.parentBox;
						if (spanTo == null && cell.rowSpan == 1) {
							cell.alignVertically(column, height);
						} else if (spanTo != null && (spanTo.startRow + spanTo.rowSpan - 1) == i)
							spanTo.alignVertically(column, height);
					}
					headerRowHeights.add(rowHeight);
					nextRow = i + 1;
				} else {
					// When a header row's content does not fit, that row is dropped from the
					// header, the previous row's borders are closed and the header ends.
					if (headerRowCount > 0) {
						headerRowCount--;
						applyBorders(headerRowHeights, i, -1, 0, true, false);
						return;
					}
					nextRow = i;
				}

				// Header rows taller than two-thirds of the area are not repeated at all.
				if (height > maxHeaderHeight) {
					headerRowCount = 0;
					headerRowHeights.clear();
				}
				else
					applyBorders(headerRowHeights, i, -1, 0, false, false);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		finally
		{
			column.pageNumber = savedPageNum;
		}
	}

	/**
	 * Lays out body rows with no extra limit on the content.
	 */
	public boolean layoutPage(LayoutState column, RectF bounds) {
		return layoutBodyRows(column, bounds, 0);
	}
	
	/**
	 * Example: content width 800 and table width 300 give 2.67, capped to 2; a table 1000 wide
	 * gives 0.8.
	 */
	private void updateScale(float width, LayoutState column) {
		scale = 1;
		if (!fixedScale && column.isPreview() && width > 0) {
			// In preview mode the table is scaled to the content width, at most twice.
			scale = column.getParent().getContentWidth() / width;
			if (scale > 2)
				scale = 2;
		}
	}

	/**
	 * Lays out as many rows as fit on the current page and stores the page state. Returns false
	 * when rows remain for a later page or the column overflows, true when the rest of the table
	 * fit. An overflowing row stays on this page and is continued on the next, where
	 * bottomFilledOver is set.
	 */
	public boolean layoutBodyRows(LayoutState column, RectF bounds, float contentLimit) {
		boolean result = true;
		RectF curBounds = new RectF(bounds);
		int savedPageNum = -1;

		try {
			// With mismatched row lists nothing is laid out and true is returned.
			if (rowProps.size() != cellRows.size())
				return result;

			savedPageNum = column.getPageNumber();
			BoxMetrics row = getOrCreateRowState(savedPageNum);
			currentRow = row;
			BoxMetrics parent = row.parent;
			// The previous page's last row overflowed its bottom edge, so that row continues at
			// the top of this page.
			boolean bottomFilledOver = parent == null ? false : parent.hasBottomBorder;
			float spacing = 0;

			row.width = resolveWidth(column.getParent());
			updateScale(row.width, column);
			
			// A top-level table in preview is laid out in a shorter area so it fits after scaling:
			// a height of 600 at scale 2 leaves 300.
			if (column.isPreview() && parentCell == null) {
				curBounds.bottom = curBounds.top + curBounds.height() / scale;
			}

			row.x = curBounds.left;
			if (!hasVisibleBorder())
				row.x += DocumentRenderer.isStopRendering() ? 0 : tableProps.indent;
			row.y = curBounds.top;

			if (curBounds.height() == unsetHeight) {
				row.firstRowIndex = 0;
				row.gridRow = 0;
			}

			// This case occurs when a row ends at the bottom of an area, causing the row to continue
			// in the next area.
			if (bottomFilledOver) {
				// The continued row's height was recorded on the previous page; its entry is
				// removed and that page's spacing is added instead to the first height recorded
				// here.
				spacing = parent.spacing;
				if (row.firstRowIndex < rowHeights.size())
					rowHeights.remove(row.firstRowIndex);
			}
			// firstRowIndex is the first row shown on this page and gridRow is the next row to lay
			// out. Both come from the previous page's state in getOrCreateRowState.
			row.gridRow = row.firstRowIndex;
			float height = 0;

			// Leave room for the header rows repeated at the top.
			if (parent != null && !parent.hasTopBorder)
				height = headerHeightUpTo(row.firstRowIndex);

			// Runs on the first body layout only, since it sets headerRowCount to 0 or more.
			if (headerRowCount == -1)
				layoutHeaderRows(column, curBounds);
				
			boolean done = false;
			boolean firstRow = true;
			float rowHeight = 0;

			// Row heights are measured from row.y, so without a visible border the space is the
			// distance from row.y to the bottom edge.
			float maxHeight = curBounds.bottom
					- (hasVisibleBorder() ? contentLimit : row.y);
			
			// A continued row skips the size check and layoutCells, because its cells were set up
			// on the previous page.
			boolean continueRow = bottomFilledOver;

			while (row.gridRow < cellRows.size() && result && !done) {

				int rowIndex = row.gridRow;
				ParagraphStyle pstyle = (ParagraphStyle) rowProps.get(row.gridRow);
				// breakRow decides what happens when the row does not fit: true moves the whole
				// row to the next page, false lets it overflow the bottom edge and continue there.
				boolean breakRow = pstyle.keepLines;
				boolean wrapped = false;
				float rowMaxHeight = maxHeight;

				rowHeight = pstyle.lineSpacing;
				List rowData = (List) cellRows.get(row.gridRow);

				if (!continueRow) {
					// The first row on the page is attempted even when its minimum height does not
					// fit.
					if (!firstRow && pstyle.lineSpacing + height > maxHeight) {
						breakRow = true;
						done = true;
						result = false;
					} else {
						if (pstyle.lineRule == LineRule.exact)
							rowMaxHeight = pstyle.lineSpacing + height;

						layoutCells(row.gridRow, height, pstyle);
						wrapped = true;
					}
				} else
					wrapped = true;
				continueRow = false;
				
				// Prevent the row from being broken if we're in the last column.
				if (column.isAtEnd() && row.gridRow == row.firstRowIndex)
					breakRow = false;

				// Re-calculate cell origins, now that we know the width for any spanned cells.
				if (wrapped) {
					float xpos = widthBeforeRow(pstyle);
					for (int c = 0; c < rowData.size(); c++) {
						BlockBox cell = (BlockBox) rowData.get(c);
						if (cell.parentBox == null) {
							cell.setOrigin(xpos, height);
							xpos += cell.getWidth();
						} else {
							// The starting cell of a merge is repositioned only on the page's
							// first row, where the merge continues from an earlier page.
							if (firstRow)
								cell.parentBox.setOrigin(xpos, height);
							xpos += cell.parentBox.getWidth();
						}
					}

					// Calculate the layout of the row first.
					for (int c = 0; c < rowData.size(); c++) {
						BlockBox cell = (BlockBox) rowData.get(c);
						BlockBox spanTo = cell.parentBox;
						if (spanTo == null && cell.rowSpan == 1) {
							if (!cell.layoutContent(column, rowMaxHeight, pstyle))
								result = false;
							rowHeight = Math.max(cell.getRowHeight(savedPageNum), rowHeight);
						}
						else if (spanTo != null
								&& (spanTo.startRow + spanTo.rowSpan - 1) == row.gridRow) {
							if (!spanTo.layoutContent(column, rowMaxHeight, pstyle))
								result = false;
							rowHeight = Math.max(remainingSpanWidth(rowHeights, spanTo, row.gridRow, false), rowHeight);
						}
					}

					// An overflowed column stops layout at once, before the page state is stored.
					if (column.isOverflowed())
						return false;

					// Check that the row doesn't cross overlapping regions. If so, move the row to where
					// there's space.
					if (!column.isPreview()) {
						// Asks for the free horizontal spans over the vertical range the row would
						// take.
						TextLine regions[] = column.getAvailableSpans(
								row.x, row.x + row.width,
								row.y + height, row.y + height + rowHeight,
								column, 0);
						TextLine region = null;
						if (regions != null) {
							for (TextLine r: regions) {
								// A region counts only if it holds the full table width; the last
								// such region wins.
								if (r.left <= row.x && row.x + row.width <= r.right)
									region = r;
							}
						}
						// When no region holds the row at its current top, the row's cells are
						// removed, merged cells are laid out again up to the current height with
						// the previous row's style, and the row is retried below the first region
						// without advancing gridRow.
						if (region == null || region.top > row.y + height) {
							// We cannot break the row across a column boundary, so move the whole row.
							// Make sure that any floating table cells are repositioned properly.
							for (int c = 0; c < rowData.size(); c++) {
								BlockBox cell = (BlockBox) rowData.get(c);
								BlockBox spanTo = cell.parentBox;
								if (spanTo == null && cell.rowSpan == 1) {
									cell.removeRow(column, true);
								}
								else if (spanTo != null) {
									spanTo.removeRow(column, true);
									spanTo.layoutContent(column, height,
											(ParagraphStyle) rowProps.get(row.gridRow - 1));
									spanTo.alignVertically(column, height);
								}
							}
							// Height is relative to the area's top and is clamped so the row never
							// moves above it.
							height = Math.max(regions[0].spacing, regions[0].bottom) - bounds.top;
							if (height < 0)
								height = 0;
							continueRow = false;
							firstRow = false;
							continue;
						}
						else if (region.top >= curBounds.bottom || (region.bottom > curBounds.bottom && row.gridRow == row.firstRowIndex && !column.isAtEnd())) {
							result = false;
							breakRow = true;
						}
					}
					firstRow = false;
				}

				// The row fits: it is aligned, its height recorded and gridRow advanced.
				if (result) {
					// Align all cells vertically now that the row height is determined.
					height += rowHeight;
					for (int c = 0; c < rowData.size(); c++) {
						BlockBox cell = (BlockBox) rowData.get(c);
						BlockBox spanTo = cell.parentBox;
						if (spanTo == null && cell.rowSpan == 1) {
							cell.alignVertically(column, height);
						} else if (spanTo != null && (spanTo.startRow + spanTo.rowSpan - 1) == row.gridRow)
							spanTo.alignVertically(column, height);
					}
					// spacing is non-zero only for the first row after a continued row, and is
					// reset after each row.
					rowHeights.add(rowHeight + spacing);
					row.gridRow++;
				} else {
					done = true;

					// The row moves whole to the next page, so the content laid out here is
					// removed again.
					if (breakRow) {
						for (int c = 0; c < rowData.size(); c++) {
							BlockBox cell = (BlockBox) rowData.get(c);
							BlockBox spanTo = cell.parentBox;
							// Remove cells that were laid out.  Leave removal for cells that will be drawn on the next page.
							if (spanTo == null && cell.rowSpan == 1) {
								cell.removeRow(column, true);
								continue;
							}
							else if (spanTo != null) {
								spanTo.removeRowContent(column, true);
								// Merged cells are laid out again to end at the current height,
								// using the style of the row above. This needs gridRow to be at
								// least 1.
								spanTo.layoutContent(column, height, (ParagraphStyle)rowProps.get(row.gridRow - 1));
								spanTo.alignVertically(column, height);
							}
						}
						// With hasBottomBorder false the row is not drawn here and the next page
						// starts at this gridRow as a fresh row.
						row.hasBottomBorder = false;
						applyBorders(rowHeights, row.gridRow, savedPageNum,	row.firstRowIndex, true, true);
						
						// When the repeated header plus this row is taller than the area, the flag
						// turns off header repetition on the next page.
						if (headerHeightUpTo(row.gridRow) + rowHeight > curBounds.bottom) {
							// The repeated header and this row do not fit in one area,
							// so turn off header row repeat.
							row.hasTopBorder = true;
						}
					}
					else {
						// This case is used for a row on the bottom edge of an area that overflows the edge.
						// We will just render the row to overlap a following area.
						height += rowHeight;
						for (int c = 0; c < rowData.size(); c++) {
							BlockBox cell = (BlockBox) rowData.get(c);
							BlockBox spanTo = cell.parentBox;
							if (spanTo == null && cell.rowSpan == 1) {
								cell.alignVertically(column, height);
							}
							else if (spanTo == null) {
								cell.layoutContent(column, height, pstyle);
								cell.alignVertically(column, height);
							}
							else {
								spanTo.layoutContent(column, height, pstyle);
								spanTo.alignVertically(column, height);
							}
						}
						// Remembered so the next page can add this height to its first row.
						row.spacing = rowHeight + spacing;
						rowHeights.add(row.spacing);
						row.hasBottomBorder = true;
					}
				}

				// Adds border segments after every row. When the row was not laid out here
				// (wrapped false) the work goes to the row above, and bottom borders are closed
				// when the page ends.
				applyBorders(rowHeights, rowIndex, savedPageNum, row.firstRowIndex, !wrapped, !result);
				spacing = 0;
			}

			// Height of the rows on this page, including any repeated header space.
			row.height = height;

			// Stores the state only when the page has none yet, and clears currentRow.
			storeRowState(row, savedPageNum);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Returns 0 for a page with no state; a top-level table is scaled while
	 * DocumentRenderer.isStopRendering() is true.
	 */
	public float getRowHeight(int pageNumber) {
		BoxMetrics row = (BoxMetrics) rowStates.get(pageNumber);
		float height = 0;
		if (row != null)
			height = row.height;
		return DocumentRenderer.isStopRendering() && parentCell == null ? height * scale : height; 
	}
	
	/**
	 * Uses the page being laid out and returns 0 outside layout.
	 */
	public float getX() {
		float result = 0;
		if (currentRow != null) {
			result = currentRow.x;
			if (parentCell != null)
				result += parentCell.getAbsoluteX();
		}
		return result;
	}
	
	public float getY() {
		float result = 0;
		if (currentRow != null) {
			result = currentRow.y;
			if (parentCell != null)
				result += parentCell.getAbsoluteY();
		}
		return result;
	}
	
	/**
	 * Sums entries start through end - 1, stopping early at the end of the list.
	 */
	private float sumListRange(List list, int start, int end) {
		float result = 0;
		for (int i = start; i < end && i < list.size(); i++)
			result += (Float)list.get(i);
		return result;
	}
	
	/**
	 * Adds the border segments of one row, lastRow, using heights for its height. occupiedGrid
	 * marks grid columns where the row above's bottom border is drawn: columns under a cell
	 * without a top border of its own, columns skipped at the start and end of the row, and
	 * columns after its last cell. Columns under merge continuations stay unmarked, so no border
	 * is drawn between the parts of a merge.
	 */
	private void applyBorders(List heights, int rowIndex, int parentPageNum, int firstRowIndex, boolean useTopBorders, boolean useBottomBorders) {
		// With useTopBorders the work applies to the row above rowIndex. Nothing is done when no
		// height has been recorded for that row.
		int lastRow = useTopBorders ? rowIndex - 1 : rowIndex;

		if ((useTopBorders && lastRow < 0) || heights.size() <= lastRow)
			return;
		
		List rowData = (List)cellRows.get(lastRow);
		boolean occupiedGrid[] = new boolean[columnWidths.size()];
		BlockBox lastCell = null;
		// No row above is handled for the first table row or the page's first row.
		List rowAbove = lastRow > 0 && firstRowIndex != lastRow ? (List)cellRows.get(lastRow - 1) : null;
		boolean isLastRow = (lastRow == cellRows.size() - 1);

		for (int i = 0; i < rowData.size(); i++) {
			BlockBox cell = (BlockBox) rowData.get(i);
			lastCell = cell;

			// Bottom borders are closed on the table's last row and on calls made when a page
			// ends.
			if ((isLastRow || useTopBorders || useBottomBorders) && cell.bottomBorder != null) {
				// Close the bottom border on the last table row and on rows cut off by a break.
				if (cell.parentBox == null) {
					cell.bottomBorderLine.addSegment(0, 0, cell.getWidth(), 0, parentPageNum);
				} else if (isLastRow || cell.closesMerge) {
					// The merged cell takes the bottom border of the cell that closes the merge,
					// or of its part in the last table row.
					cell.parentBox.bottomBorder = cell.bottomBorder;
					// A merged cell takes the bottom border of the cell that ends the merge.
					cell.parentBox.bottomBorderLine.addSegment(0, 0, cell.parentBox.getWidth(), 0, parentPageNum);
				}
			}

			// Calls for the row above do only the bottom border work.
			if (useTopBorders)
				continue;

			if (i > 0 && cell.leftBorder == null) {
				// Without a left border, use the right border of the previous cell.
				BlockBox prevCell = (BlockBox) rowData.get(i - 1);
				if (prevCell.rightBorder != null) { 
					if (prevCell.parentBox != null && prevCell.parentBox.rightBorder != null) {
						// A merged cell's border continues from the rows above.
						float xOffset = sumListRange(heights, Math.max(prevCell.parentBox.startRow, firstRowIndex), lastRow);
						prevCell.parentBox.rightBorder.addSegment(0, xOffset, 0, (Float) heights.get(lastRow), parentPageNum);
					} else { 
						prevCell.rightBorder.addSegment(0, 0, 0, (Float) heights.get(lastRow), parentPageNum);
					}
				}
			}

			if (i == rowData.size() - 1 && cell.rightBorder != null) {
				// Right border of the last cell in the row.
				if (cell.parentBox == null) {
					cell.rightBorder.addSegment(0, 0, 0, (Float)heights.get(lastRow), parentPageNum);
				}
				else if (cell.parentBox.rightBorder != null) {
					float xOffset = sumListRange(heights, Math.max(cell.parentBox.startRow, firstRowIndex), lastRow);
					cell.parentBox.rightBorder.addSegment(0, xOffset, 0, (Float)heights.get(lastRow), parentPageNum);
				}
			}

			// spacingBefore and spacingAfter of this row mark its skipped grid columns.
			ParagraphStyle pstyle = (ParagraphStyle) rowProps.get(lastRow);
			
			if (rowAbove != null) {
				if (cell.parentBox == null && cell.topBorder == null) {
					for (int j = 0; j < cell.gridSpan; j++)
						occupiedGrid[cell.gridStart + j] = true;
				}
				for (int j = 0; j < pstyle.spacingBefore; j++)
					occupiedGrid[j] = true;
				// Example: 5 grid columns with spacingAfter 1 mark column 4 only.
				for (int j = columnWidths.size()  - pstyle.spacingAfter; j < columnWidths.size(); j++)
					occupiedGrid[j] = true;
			}

			if (cell.parentBox == null) { // The cell isn't spanning down multiple rows
				if (cell.leftBorder != null) {
					cell.leftBorder.addSegment(0, 0, 0, (Float) heights.get(lastRow), parentPageNum);
				}
				if (cell.topBorder != null)
					cell.topBorderLine.addSegment(0, 0, cell.getWidth(), 0, parentPageNum);
				continue;
			}

			if (cell.leftBorder != null && cell.parentBox.leftBorder != null) {
				float xOffset = sumListRange(heights, Math.max(cell.parentBox.startRow, firstRowIndex), lastRow);
				cell.parentBox.leftBorder.addSegment(0, xOffset, 0, (Float) heights.get(lastRow), parentPageNum);
			}
			if (cell.topBorder != null && cell.parentBox.topBorder != null) {
				cell.parentBox.topBorderLine.addSegment(0, 0, cell.parentBox.getWidth(), 0, parentPageNum);
			}
		}

		// An empty row marks nothing here, since the loop then starts at the array length.
		for (int i = lastCell == null ? occupiedGrid.length : lastCell.gridStart + lastCell.gridSpan; i < occupiedGrid.length; i++)
			occupiedGrid[i] = true;

		if (rowAbove != null && !useTopBorders) {
			// Set the bottom borders of the row above over the grid columns marked above.
			for (int i = 0; i < rowAbove.size(); i++) {
				BlockBox cell = (BlockBox) rowAbove.get(i);

				if (cell.bottomBorder == null)
					continue;

				// cellX is the segment's offset inside the cell, advanced by each spanned column's
				// width.
				float cellX = 0;
				for (int j = 0; j < cell.gridSpan; j++) {
						float width = (Float) columnWidths.get(cell.gridStart + j);
					if (occupiedGrid[cell.gridStart + j]) {
						cell.bottomBorderLine.addSegment(cellX, 0, width, 0, parentPageNum);

						if (cell.parentBox != null) {
							cell.parentBox.bottomBorder = cell.bottomBorder;
						}
					}
					cellX += width;
				}
			}
		}
	}

	/**
	 * On a page with no stored state, a new state seeded from the previous page is used but not
	 * stored.
	 */
	public float getRowX(int pageNum) {
		float result = 0;
		BoxMetrics row = getOrCreateRowState(pageNum);
		if (row != null) {
			result += row.x;
		}
		if (parentCell != null)
			result += parentCell.getOffsetX(pageNum);
		return result;
	}

	public float getRowY(int pageNum) {
		float result = 0;
		BoxMetrics row = getOrCreateRowState(pageNum);
		if (row != null) {
			result += row.y;
		}
		if (parentCell != null)
			result += parentCell.getOffsetY(pageNum);
		return result;
	}

	/**
	 * For each cell: sets its grid start, resolves the rows of any vertical merge it starts,
	 * resolves its border style once, and sets its width from the grid columns it spans.
	 */
	public void layoutCells(int currentRow, float height,
			ParagraphStyle rowProp) {
		List rowData = (List) cellRows.get(currentRow);
		int gridPos = rowProp.spacingBefore;

		float availableWidth = 0;
		int xpos = rowProp.spacingBefore;
		for (int c = 0; c < rowData.size(); c++) {
			BlockBox cell = (BlockBox) rowData.get(c);
			cell.gridStart = gridPos;
			gridPos += cell.gridSpan;
			boolean mergeInOtherRow = (cell.vMerged != null) ? cell.vMerged : false;
			// vMerged false starts a merge and null means no merge; a cell already linked to a
			// parent is not resolved again.
			if (cell.vMerged != null && !mergeInOtherRow && cell.parentBox == null) {
				// Mark every cell with the right vertical end row to render.
				cell.rowSpan = spanMergedRows(currentRow, gridPos, cell);
				cell.startRow = currentRow;
			}

			// Style order: the banded or first/last style from getCellBorder, then the table's run
			// props merged in, then the row's font overlaid.
			if (!cell.borderResolved) {
				StyleEntry pstyle = getCellBorder(currentRow, c);
				PropertySet style = null;
				if (pstyle != null) {
					style = pstyle.runProps;
					cell.styleSource = pstyle.shading;
				}
				if (tableProps != null && tableProps.styles != null) {
					if (style != null)
						style.mergeFrom(tableProps.styles.runProps);
					else
						style = tableProps.styles.runProps;
				}
				if (rowProp.font != null) {
					if (style != null)
						style.overlayFrom(rowProp.font);
					else
						style = rowProp.font;
				}
				cell.applyBorders(style);
			}

			// A continuation cell keeps its starting cell's width.
			if (!mergeInOtherRow) {
				cell.nextBlock = this;
				cell.applyStyle(tableProps.styles);
				// Example: with widths 100, 50, 80, a cell at grid column 1 spanning 2 gets 130.
				cell.setWidth(sumColumnWidths(xpos, cell.gridSpan));
				availableWidth += cell.getWidth();
			} else
				availableWidth += cell.parentBox.getWidth();
			xpos += cell.gridSpan;
		}
	}
	
	/**
	 * Height a merged cell still needs on row rowMax: its total height minus the recorded heights
	 * of the rows it spans before its last, counting only rows below rowMax and within
	 * trackedRows. Example: total 100 over rows of 30 and 25 leaves 45.
	 */
	public float remainingSpanWidth(List trackedRows, BlockBox spanTo, int rowMax, boolean unlimited) {
		float spanHeight = spanTo.getTotalHeight(unlimited);
		rowMax = Math.min(rowMax, trackedRows.size());
		for (int i = spanTo.startRow; i < (spanTo.startRow + spanTo.rowSpan - 1) && i < rowMax; i++) {
			spanHeight -= (Float) trackedRows.get(i);
		}
		return spanHeight;
	}

	@Override
	public void clearCachedIndex(LayoutState column, boolean inclCurrentRows) {
		super.clearCachedIndex(column, inclCurrentRows);
		
		if (rowStates != null) {
			BoxMetrics row = (BoxMetrics)rowStates.get(column.getPageNumber());
			if (row != null) {
				rowStates.delete(column.getPageNumber());
				
				// Walks from the last row down, so removing an entry from rowHeights leaves the
				// lower indices still to be removed in place.
				for (int r = row.hasBottomBorder ? row.gridRow : row.gridRow - 1; r >= row.firstRowIndex && r < cellRows.size(); r--)
				{
					List rowData = (List)cellRows.get(r);
					for (int i = 0; i < rowData.size(); i++)
					{
						BlockBox b = (BlockBox)rowData.get(i);
						if (b.parentBox == null)
							b.removeRow(column, inclCurrentRows);
					}
					if (r < rowHeights.size()) {
						rowHeights.remove(r);
					}
				}
			}
		}
	}

	/**
	 * The first state stored for a page is kept; negative page numbers are not stored.
	 */
	private void storeRowState(BoxMetrics metrics, int pageNum) {
		if (pageNum >= 0) {
			BoxMetrics m = (BoxMetrics)rowStates.get(pageNum);
			if (m == null && metrics != null) {
				rowStates.put(pageNum, metrics);
			}
		}
		currentRow = null;
	}

	/**
	 * A new state starts where the previous page's state stopped and keeps it as parent; without
	 * one it starts at row 0.
	 */
	private BoxMetrics getOrCreateRowState(int pageNum) {
		BoxMetrics metrics = (BoxMetrics) rowStates.get(pageNum);
		if (metrics == null)
		{
			metrics = new BoxMetrics();
			if (pageNum > 0)
			{
				BoxMetrics prev = (BoxMetrics) rowStates.get(pageNum - 1);
				if (prev != null)
				{
					metrics.parent = prev;
					metrics.firstRowIndex = prev.gridRow;
					metrics.gridRow = metrics.firstRowIndex;
				}
			}
		}
		return metrics;
	}

	/**
	 * The first row style wins outright. Row bands alternate starting after the first row; for
	 * example, with useFirstRow, row 1 gets band 1. The last row style is merged onto a copy of the
	 * band, so the shared band style itself stays as it is.
	 */
	private StyleEntry getCellBorder(int rowNumber, int cellNumber) {
		// After the row styles, the first-column style is merged onto a copy of the row style, and
		// a column band style replaces the row style. The last-row style returns before any column
		// style is applied.
		StyleEntry pstyle = null;

		if (tableProps == null || tableProps.styles == null)
			return null;
		
		int rowOffset = 0;

		if (tableProps.useFirstRow) {
			if (rowNumber == 0)
				return tableProps.styles.firstRowStyle;
			else
				rowOffset = 1;
		}

		if (tableProps.useRowBands) {
			if (((rowNumber - rowOffset) % 2) == 0)
				pstyle = tableProps.styles.rowBand1Style;
			else
				pstyle = tableProps.styles.rowBand2Style;
		}

		if (tableProps.useLastRow && rowNumber == rowCount - 1) {
			if (pstyle != null)
				pstyle = mergedCopy(pstyle, tableProps.styles.lastRowStyle);
			else
				pstyle = tableProps.styles.lastRowStyle;
			return pstyle;
		}

		int colOffset = 0;

		if (tableProps.useFirstColumn) {
			if (cellNumber == 0) {
				if (pstyle != null) {
					pstyle = mergedCopy(pstyle, tableProps.styles.firstColumnStyle);
					return pstyle;
				} else
					return tableProps.styles.firstColumnStyle;
			} else
				colOffset = 1;
		}

		if (tableProps.useColumnBands) {
			if (((cellNumber - colOffset) % 2) == 0)
				pstyle = tableProps.styles.columnBand1Style;
			else
				pstyle = tableProps.styles.columnBand2Style;
		}

		if (tableProps.useLastColumn && cellNumber == columnCount - 1) {
			if (pstyle != null)
				pstyle = mergedCopy(pstyle, tableProps.styles.lastColumnStyle);
			else
				pstyle = tableProps.styles.lastColumnStyle;
			return pstyle;
		}

		return pstyle;
	}

	/** A new entry with the band's style and then the other style merged in; the band stays as it is. */
	private static StyleEntry mergedCopy(StyleEntry band, StyleEntry style) {
		StyleEntry merged = new StyleEntry();
		merged.mergeFrom(band);
		merged.mergeFrom(style);
		return merged;
	}

	/**
	 * Returns null; the table has no first line.
	 */
	public SegmentedLine getFirstLine() {
		return null;
	}

	/**
	 * False whenever there are no spacing settings or DocumentRenderer.isStopRendering() is true.
	 */
	@Override
	public boolean hasVisibleBorder() {
		return tableProps != null && tableProps.spacing != null
				&& !DocumentRenderer.isStopRendering();
	}

	/**
	 * When the vertical range overlaps the table widened by its spacing, adds one region covering
	 * the table's width plus its left and right spacing.
	 */
	@Override
	public void collectHits(LayoutState column, ArrayList regions, float y,
			float endY, float hitRangeAllowance) {
		
		if (hasVisibleBorder()) {
			float startY = y - hitRangeAllowance;
			BoxMetrics metrics = getOrCreateRowState(column.getPageNumber());
			RectF bounds = new RectF(metrics.x, metrics.y, metrics.x + metrics.width, metrics.y + metrics.height);
			float top = bounds.top - tableProps.spacing.top;
			float bottom = bounds.bottom + tableProps.spacing.bottom;
			// The three tests cover a range starting inside the table, ending inside it, or
			// enclosing it.
			if ((startY >= top && startY < bottom) ||
				(endY > top && endY <= bottom) ||
				(startY <= top && endY > bottom))
			{
				// top and bottom are reused here for the region's left and right edges.
				top = bounds.left - tableProps.spacing.left;
				bottom = bounds.right + tableProps.spacing.right;
				TextLine tl = new TextLine(top, bottom, y);
				tl.bottom = bounds.bottom + tableProps.spacing.bottom;
				regions.add(tl);
			}
		}		
	}

	/**
	 * Sums the matches of text over every cell of every row.
	 */
	public int countText(String text) {
		int ct = 0;
		for (int r = 0; r < cellRows.size(); r++)
		{
			List rowData = (List)cellRows.get(r);
			for (int c = 0; c < rowData.size(); c++)
			{
				ct += ((BlockBox)rowData.get(c)).countText(text);
			}
		}
		return ct;
	}
	
	/**
	 * Collects cell regions for the same row range that drawBodyRows draws on pageNum.
	 */
	public boolean mapRects(ArrayList result, int pageNum, float startIndex,
			float endIndex, boolean inclusive) {
		boolean mapped = false;
		
		BoxMetrics row = getOrCreateRowState(pageNum);
		
		if (rowProps.size() == cellRows.size())
		{
			int limit = row.hasBottomBorder ? row.gridRow : row.gridRow - 1;
				
				for (int r = row.firstRowIndex; r <= limit && r < cellRows.size(); r++) {
					List rowData = (List) cellRows.get(r);
					for (int c = 0; c < rowData.size(); c++) 
					{
						BlockBox cell = (BlockBox) rowData.get(c);
						cell.getAbsoluteX();
						mapped |= cell.collectRegions(result, pageNum, startIndex, endIndex, inclusive);
					}
				}
			}
		// Scales the regions about the page's row origin: with origin x 10 and scale 2, a left
		// edge of 15 becomes 20.
		if (mapped && DocumentRenderer.isStopRendering() && result.size() > 0) {
			Matrix mat = new Matrix();
			mat.setTranslate(-getRowX(pageNum), -getRowY(pageNum));
			mat.postScale(scale, scale);
			mat.postTranslate(getRowX(pageNum), getRowY(pageNum));			
			for (int i = 0 ; i < result.size(); i++) {
				mat.mapRect((RectF)result.get(i));
			}
		}
		
		return mapped;
	}
	
}
