/*
 * Turns a selection rectangle in page coordinates into per-line highlights drawn on a canvas, and
 * collects the selected text. setPageSize and setTransform must be called before drawSelection,
 * because the transform maps page coordinates to canvas coordinates as value*scale+offset. Each
 * drawSelection call rebuilds the shared buffers, so the handle points and text returned by the
 * getters reflect only the most recent call.
 */
package com.Zalratec;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.artifex.mupdf.TextWord;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectionLayer {
	public final String TAG = "COPYSELECT";
	RectF lineRect = null;
	RectF highlightRect = null;
	StringBuilder lineText = null;
	private Paint highlightPaint = null;
	Point offset = null;
	float scale = 1.0f;
	StringBuilder selectedText = null;
	PointF startTop = null;
	PointF startBottom = null;
	PointF endBottom = null;
	private int pageHeight = 0;
	private int pageWidth = 0;

	public SelectionLayer() {

	}
	
	public void setPageSize(int w,int h){
		pageWidth = w;
		pageHeight = h;
	}
	
	/**
	 * Reuses the existing buffers when present, so repeated selections avoid new allocations.
	 */
	private void resetBuffers() {
		if (highlightRect == null) {
			highlightRect = new RectF();
		} else {
			highlightRect.setEmpty();
		}

		if (selectedText == null) {
			selectedText = new StringBuilder();
		} else {
			selectedText.delete(0, selectedText.length());
		}

		if (lineRect == null) {
			lineRect = new RectF();
		} else {
			lineRect.setEmpty();
		}

		if (lineText == null) {
			lineText = new StringBuilder();
		} else {
			lineText.delete(0, lineText.length());
		}

		if (highlightPaint == null) {
			highlightPaint = new Paint();
			highlightPaint.setColor(0x702572AC);
		}

		if (startBottom == null) {
			startBottom = new PointF();
		}

		if (endBottom == null) {
			endBottom = new PointF();
		}
		
		if (startTop == null) {
			startTop = new PointF();
		}
	}

	public void setTransform(float scale, int contentLeft, int contentTop) {
		this.scale = scale;
		if (offset == null) {
			offset = new Point();
		}
		offset.set(contentLeft, contentTop);
	}

	/* call this method when user selected any area */
	public boolean drawSelection(Canvas canvas, TextWord[][] textLines,
			RectF selectRect) {
		if (textLines == null || selectRect == null) {
			return false;
		}
		resetBuffers();
		// a flat selection snaps to the nearest text line
		if (selectRect.height() <= 1) {
			float targetY = selectRect.top;
			float diff = Float.POSITIVE_INFINITY;
			for (TextWord[] lineBlock : textLines) {
				// Each line is measured by its first word, so every line is expected to hold at
				// least one word.
				if (Math.abs(targetY - lineBlock[0].centerY()) < diff) {
					selectRect.top = lineBlock[0].top + 1;
					selectRect.bottom = lineBlock[0].bottom - 1;
					diff = Math.abs(targetY - lineBlock[0].centerY());
				}
			}
		}
		ArrayList<TextWord[]> lines = new ArrayList<TextWord[]>();
		for (TextWord[] lineBlock : textLines) {
			if (lineBlock[0].bottom > selectRect.top
					&& lineBlock[0].top < selectRect.bottom) {
				lines.add(lineBlock);
			}
		}
		Iterator<TextWord[]> lineIterator = lines.iterator();
		boolean foundFirstWord = false;
		int foundLineCount = 0;
		while (lineIterator.hasNext()) {
			TextWord[] line = lineIterator.next();
			boolean isFirstLine = (foundLineCount++ == 0);
			boolean isLastLine = !lineIterator.hasNext();
			float xLower = Float.NEGATIVE_INFINITY;
			float xUpper = Float.POSITIVE_INFINITY;
			// A single line uses min and max so a right-to-left drag still selects. The first line
			// runs from the left edge to the line end, the last line from its start up to the
			// right edge, and middle lines are taken whole.
			if (isFirstLine && isLastLine) {
				xLower = Math.min(selectRect.left, selectRect.right);
				xUpper = Math.max(selectRect.left, selectRect.right);
			} else if (isFirstLine) {
				xLower = selectRect.left;
			} else if (isLastLine) {
				xUpper = selectRect.right;
			}

			lineRect.setEmpty();
			highlightRect.setEmpty();
			lineText.delete(0, lineText.length());

			for (TextWord word : line) {
				if (word.right > xLower && word.left < xUpper) {
					// clamp words that extend beyond the page width
					if (word.right > pageWidth
							&& word.right * scale > pageWidth) {
						// This shrinks the word in place to one unit wide, so the change persists
						// in textLines for later calls.
						word.right = word.left + 1;
					}
					// A union with an empty rect yields the word's own box, so lineRect spans
					// exactly the matched words.
					lineRect.union(word);
					lineText.append(word.text);
				}
			}
			// Lines with no matching word add neither a highlight nor a newline, so the newline
			// only separates lines that contributed text.
			if (!lineRect.isEmpty()) {
				if (selectedText.length() > 0) {
					selectedText.append('\n');
				}
				selectedText.append(lineText);
				highlightRect.set(lineRect.left * scale + offset.x, lineRect.top
						* scale + offset.y, lineRect.right * scale + offset.x,
						lineRect.bottom * scale + offset.y);
				canvas.drawRect(highlightRect, highlightPaint);
				if (!foundFirstWord) {
					foundFirstWord = true;
					// The handle points stay in unscaled page coordinates; the -1 keeps the bottom
					// points just inside the line.
					startBottom.set(lineRect.left, lineRect.bottom - 1);
					startTop.set(lineRect.left, lineRect.top);
				}
				endBottom.set(lineRect.right, lineRect.bottom - 1);
			}
		}
		return selectedText.length() > 0;
	}

	public PointF getStartTop() {
		return startTop;
	}

	public PointF getStartBottom() {
		return startBottom;
	}

	public PointF getEndBottom() {
		return endBottom;
	}

	public String getSelectedText() {
		return selectedText.toString();
	}

}
