/*
 * Holds one page of layout for one flow of the parent DocumentRenderer: a range
 * startIndex..endIndex of ShapeElements from that flow's page list, plus the placed blocks,
 * inlines and floats. layoutAfter places elements until the page rectangle runs out. addFloat and
 * addItem set an overflowed flag, which layoutAfter checks after each placement to run further
 * passes; the blocks and inlines are then sorted by z-order. getAvailableSpans uses placed
 * wrapping items and floats to split a line band into free horizontal spans. renderToBitmap draws
 * page borders, the parent's two grayed page views, then this page's content.
 */
package com.SyneDor.layout;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import com.SyneDor.DocumentRenderer;
import com.SyneDor.ImagePiece;
import com.SyneDor.PageRenderer;
import com.SyneDor.render.RenderCanvas;
import com.quaviza.canvas.NumberingLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LayoutState {

	public PageRenderer pageHelper = new PageRenderer(this);
	
	public SectionLayout section = null;
	public DrawingTransform bounds = new DrawingTransform();
	/**
	 * PlacedItems whose border zOrder is positive. addElement creates the list lazily, so it stays
	 * null until one arrives, and every reader checks for null.
	 */
	public List blocks = null;
	/**
	 * PlacedItems whose zOrder is zero or negative, created lazily in the same way as blocks.
	 */
	public List inlines = null;
	public List floats = null;
	/**
	 * Floats handed on to the next page: layoutAfter on the following state places each one before
	 * its own elements.
	 */
	public List pendingFloats = null;
	
	public int startIndex = 0;
	/**
	 * Inclusive end of the element range. With startIndex 0, the value -1 leaves the range empty,
	 * so relayout and drawElements visit nothing until layoutAfter sets it.
	 */
	public int endIndex = -1;
	/**
	 * The furthest endIndex reached by any overflowing pass of layoutAfter. It bounds the retry
	 * pass and the trailing re-layout.
	 */
	public int maxEndIndex = -1;
	public int pageNumber = 0;
	
	public boolean fitsOnPage = true;
	public float totalHeight = 0;
	public int flowType = 0; 
	
	private DocumentRenderer parent = null;
	/**
	 * Set by the constructor, relayout and overflow handling, and cleared by markClean and by each
	 * element that places without overflow; isEmpty reports it.
	 */
	private boolean dirty = false;
	/**
	 * Enables obstacle collection in getAvailableSpans. It is only ever switched on, by addFloat
	 * or by an element with a non-zero wrapMode.
	 */
	private boolean hasWrapping = false;
	/**
	 * Set by addFloat for a new float and by addItem from the item's hasVisibleBorder. layoutAfter
	 * clears it at the start of each pass and repeats the pass while it is still set at the end.
	 */
	private boolean overflowed = false;
	public int renderPage = 0;
	public int renderPageNumber = 0;
	public boolean finished = false;
	public boolean hasPageNumbers = false;
	public float lastScaleX = 0;
	public float lastScaleY = 0;
	
	int currentIndex = 0;
	/**
	 * Rectangle lists keyed by an index. putRects keeps the first list stored for an index and
	 * ignores later ones, and currentIndex with currentRect form a cursor over one list.
	 */
	SparseArray rectsByPage = new SparseArray();
	RectF currentRect = null;
	
	public boolean hasRects(int index)
	{
		return rectsByPage.get(index) != null;
	}
	
	public void putRects(int index, ArrayList rects)
	{
		if(rectsByPage.get(index) == null)
		{
		    rectsByPage.put(index, rects);
		} 
	}
	public void clearRects()
	{
	    currentIndex = 0;
	    rectsByPage.clear();
	    currentRect = null;
	}
	public LayoutState(DocumentRenderer parent) {
		this.parent = parent;
		this.dirty = true;
	}
	
	public void relayout(boolean reset) {
		// Re-applies layout to each element of the current range, clipped to the list size, then
		// marks the state dirty. A missing page list returns before anything changes, including
		// the dirty flag.
		List pageList = this.parent.getPageListByType(this.flowType);
		if (pageList == null) {
			return;
		}
		int totalCount = pageList.size();
		int i = this.startIndex;
		while (i <= this.endIndex && i < totalCount) {
			ShapeElement target = (ShapeElement) pageList.get(i);
			target.applyLayout(this, true, reset);
			i++;
		}
		this.dirty = true;
	}
	
	public RectF getCurrentRect()
	{
	    return currentRect;
	}

	public void moveToFirst(int index)
	{
	    // With no list stored for index, currentRect becomes null and currentIndex keeps its old
	    // value.
	    ArrayList rects = (ArrayList)rectsByPage.get(index);
	    if(rects!=null)
	    {
	        currentIndex = 0;
	        currentRect = (RectF) rects.get(currentIndex);
	    } else {
	        currentRect = null;
	    }
	}
	
	public void moveToLast(int index)
    {
        ArrayList rects = (ArrayList)rectsByPage.get(index);
        if(rects!=null)
        {
            currentIndex = rects.size()-1;
            currentRect = (RectF) rects.get(currentIndex);
        } else {
            currentRect = null;
        }
    }
	
	public boolean moveNext( int index )
	{
	    boolean zRet = false;
	    ArrayList rects = (ArrayList)rectsByPage.get(index);
	    // Advances only while a next element exists. With 3 rects and currentIndex 1 it moves to
	    // 2; at 2 the check 2 >= 3 fails, currentRect becomes null and currentIndex stays 2, so
	    // movePrevious still works from there.
	    if(rects!=null && (rects.size() - 1) >= (currentIndex + 1))
	    {
	        currentIndex++;
	        currentRect = (RectF) rects.get(currentIndex);
	        zRet = true;
	    } else {
	        currentRect = null;
	    }
        return zRet;
	}
	
	public void resetIndex()
	{
	    // After this, moveNext lands on position 0, so a loop of moveNext calls visits every
	    // rectangle from the start. movePrevious returns false until moveNext has run.
	    currentIndex = -1;
	}
	
	public boolean movePrevious( int index )
    {
        boolean zRet = false;
        ArrayList rects = (ArrayList)rectsByPage.get(index);
        // Stops at the first rectangle: at currentIndex 0 it returns false and clears currentRect
        // without moving.
        if(rects!=null && rects.size()>0 && currentIndex > 0)
        {
            currentIndex--;
            currentRect = (RectF) rects.get(currentIndex);
            zRet = true;
        } else {
            currentRect = null;
        }
        return zRet;
    }
	
	public float getParentWidth() {
		return this.parent != null ? this.parent.getPageWidth() : 0.0f;
	}

	public float getParentHeight() {
		return this.parent != null ? this.parent.getPageHeight() : 0.0f;
	}

	public float getParentTop() {
		return this.parent != null ? this.parent.getContentWidth() : 0.0f;
	}

	public DocumentRenderer getParent() {
		return this.parent;
	}

	public boolean isPreview() {
		return DocumentRenderer.stopRendering;
	}

	public boolean isCancelled() {
		return this.parent != null && this.parent.isStopRequested();
	}
	
	public int getPageNumber()
	{
		return pageNumber;
	}
	
	public int getRenderPage()
	{
		return renderPage;
	}

	public synchronized Bitmap renderToBitmap(int width,int height,DocumentRenderer parent,ImagePiece piece)
	{
	    try {
	        Bitmap target = null;
	        // With a piece, the bitmap covers only the piece's rectangle and is stored on the
	        // piece; otherwise it covers the full width by height.
	        if(piece!=null)
	        {
	            target = Bitmap.createBitmap (piece.rect.width(), piece.rect.height(), Bitmap.Config.ARGB_8888);	        	
	            piece.bitmap = target;
	        } else {
	            target = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
	        }

	        float scaleX = 0;
	        float scaleY = 0;
	        RenderCanvas canvas = new RenderCanvas ();
	        
	        canvas.setBitmap (target);
	        
	        if(piece!=null)
	        {
	            scaleX = piece.width/this.bounds.width;
	            scaleY = piece.offsetX/this.bounds.height;
	        } else {
	            // The scale maps layout units to bitmap pixels. For example, a width of 1200 over
	            // a bounds.width of 600 gives scaleX 2.
	            scaleX = width/this.bounds.width;
	            scaleY = height/this.bounds.height;
	        }

	        canvas.scaleX = scaleX;
	        canvas.scaleY = scaleY;

	        // The piece offset is applied before scaling, so it is in bitmap pixels and moves the
	        // piece's top-left corner to the bitmap origin.
	        if(piece!=null)
	            canvas.translate (-piece.rect.left,-piece.rect.top);

	        canvas.scale(scaleX, scaleY);
	        
	        canvas.state = this;
	        // stopRendering skips the borders and both grayed page views, but this state's own
	        // content below is still drawn.
	        if(DocumentRenderer.stopRendering)
	            ;
	        else
	            this.drawBorders (canvas, parent, width, height);

	        // Each grayed view saves and restores the canvas around its own translation, so that
	        // translation does not carry into the content drawn next.
	        if(parent.firstPageView!=null)
	        {
	            if(DocumentRenderer.stopRendering)
	                ;
	            else
	                parent.firstPageView.renderGray(canvas, parent,pageNumber);            
	        }
	        if(parent.secondPageView!=null)
	        {
	            if(DocumentRenderer.stopRendering)
	                ;
	            else
	                parent.secondPageView.renderGrayCopy(canvas, parent,pageNumber);
	        }
	        
	        
	        // state is set again because the grayed views point it at their own layouts. Content
	        // is drawn in the order inlines, elements, floats, blocks, so blocks end up on top.
	        canvas.state = this;
	        canvas.translate (this.bounds.x, this.bounds.y);
	        this.drawInlines (canvas, parent);
	        this.drawElements (canvas, parent);
	        this.drawFloats (canvas, parent);
	        this.drawBlocks (canvas, parent);
	        // The scales are recorded only after a complete render. An exception or
	        // OutOfMemoryError leaves the previous values in place, and the method returns null.
	        this.lastScaleX = scaleX;
	        this.lastScaleY = scaleY;	        
	        return target;	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } catch (OutOfMemoryError e) {
	    	// Out of memory is handled by requesting a garbage collection and returning null, so
	    	// callers must accept a missing bitmap.
	    	System.gc();
	    }
	    return null;
	}

	public void drawBorders(RenderCanvas canvas, DocumentRenderer parent, int width, int height) {
		canvas.save();
		// The background covers the page area from the origin; the translation to bounds.x and
		// bounds.y applies only to the content drawn later.
		if(parent.pageBackground!=null)
		{
			RectF output = new RectF(0,0,this.bounds.width,this.bounds.height);
			parent.pageBackground.draw(canvas, output);
		}
		try {
			Paint paint = new Paint();
			paint.setColor(0xFF000000);
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// The content rectangle comes from the parent's margins, and each corner gets two
			// lines of length pageMarginDp. For example, with pageMarginDp 10 and a top-left
			// corner at (50, 60), the lines run from (40, 60) to (50, 60) and from (50, 60) up to
			// (50, 50).
			RectF rect = new RectF(parent.topMargin,parent.footerMargin,parent.getContentWidthEnd(),parent.getContentHeightEnd());
			// corner marks around the content area
			canvas.drawLine(rect.left-parent.pageMarginDp, rect.top,rect.left, rect.top, paint);
			canvas.drawLine(rect.left,rect.top,rect.left,rect.top - parent.pageMarginDp, paint);
			canvas.drawLine(rect.right + parent.pageMarginDp, rect.top, rect.right, rect.top, paint);
			canvas.drawLine(rect.right, rect.top, rect.right, rect.top - parent.pageMarginDp, paint);
			canvas.drawLine(rect.left - parent.pageMarginDp,rect.bottom,rect.left,rect.bottom,paint);
			canvas.drawLine(rect.left,rect.bottom,rect.left,rect.bottom + parent.pageMarginDp, paint);
			canvas.drawLine(rect.right + parent.pageMarginDp,rect.bottom,rect.right,rect.bottom,paint);
			canvas.drawLine(rect.right,rect.bottom,rect.right,rect.bottom + parent.pageMarginDp, paint);
		} catch (Exception e) {
		}
		
		canvas.restore();
	}

	public void drawFloats(RenderCanvas g, DocumentRenderer pp) {
		if (this.floats != null) {
			int i = 0;
			while (i < this.floats.size()) {
				FlowBlock floatBlock = (FlowBlock) this.floats.get(i);
				// Each float, inline and block is drawn between save and restore, so any transform
				// it applies does not reach the next item.
				g.save();
				floatBlock.drawPart(g,this.pageNumber);
				g.restore();
				i++;
			}
		}
	}

	public void drawInlines(RenderCanvas g, DocumentRenderer pp) {
		if (this.inlines != null) {
			int i = 0;
			while (i < this.inlines.size()) {
				PlacedItem element = (PlacedItem) this.inlines.get(i);
				g.save();
				element.drawItem(g,this.pageNumber);
				g.restore();
				i++;
			}
		}
	}

	public void drawBlocks(RenderCanvas g, DocumentRenderer pp) {
		if (this.blocks != null) {
			int i = 0;
			while (i < this.blocks.size()) {
				PlacedItem element = (PlacedItem) this.blocks.get(i);
				g.save();
				element.drawItem(g,this.pageNumber);
				g.restore();
				i++;
			}
		}
	}

	public void drawElements(RenderCanvas g, DocumentRenderer pp) {
		g.save();
		try {
			// The finally block restores the save above even on this early return. A Throwable
			// from an element ends the loop and is swallowed, so later elements in the range are
			// not drawn.
			List pageList = pp.getPageListByType(this.flowType);
			if (pageList == null) {
				return;
			}
			int totalCount = pageList.size();
			int i = this.startIndex;
			while (i <= this.endIndex && i < totalCount) {
				ShapeElement element = (ShapeElement) pageList.get(i);
				// Group elements are skipped; only non-group elements in startIndex..endIndex draw
				// themselves for this page number.
				if (!element.isGroup()) {
					element.drawPart(g,this.pageNumber);
				}
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		} finally {
			g.restore();
		}
	}

	public boolean isAtEnd() {
		// True when the range holds a single index, for example startIndex 4 and endIndex 4. The
		// initial pair of 0 and -1 is not at end.
		return this.startIndex == this.endIndex;
	}

	public boolean isEmpty() {
		// Reports the dirty flag, not the size of any list.
		return this.dirty;
	}

	public void markClean() {
		this.dirty = false;
	}

	public boolean isOverflowed() {
		return this.overflowed;
	}

	public void clearOverflow() {
		this.overflowed = false;
	}
	
	public synchronized void layoutAfter(LayoutState beginAfter) {
		// totalHeight restarts at zero and sums each placed element's position delta. When the
		// page list is missing, the method returns here without sorting.
		this.totalHeight = 0.0f;
		try {
			DocumentRenderer pp = this.parent;
			List pageList = pp.getPageListByType(this.flowType);
			if (pageList == null) {
				return;
			}
			// Floats left pending by the previous page's state are placed first, against this
			// flow's page rectangle, before any element.
			if (beginAfter != null && beginAfter.pendingFloats != null) {
				Iterator item_iter = beginAfter.pendingFloats.iterator();
				while (item_iter.hasNext()) {
					FlowBlock floatBlock = (FlowBlock) item_iter.next();
					floatBlock.placeIn(this, pp.getPageRect(this.flowType), null);
				}
			}
			// second pass: relayout limited to maxEndIndex after an early break
			boolean retrying = false;
			while (true) {
				// The page rectangle is fetched anew on each pass, and rect.top is advanced as
				// elements are placed, so the remaining height shrinks.
				RectF rect = pp.getPageRect(this.flowType);
				this.overflowed = false;
				int end = pageList.size();
				if (retrying) {
					end = this.maxEndIndex;
				}
				// Each pass starts again from startIndex. entryIndex tracks the last element
				// attempted, and numbering carries each element's getContentRange result into the
				// next element's applyStyle.
				this.endIndex = this.startIndex;
				int entryIndex = this.startIndex;
				boolean longEnough = true;
				ShapeElement prevElement = null;
				NumberingLevel numbering = null;
				while (this.endIndex < end && longEnough && rect.height() > 0.0f) {
					ShapeElement currentElement = (ShapeElement) pageList.get(this.endIndex);
					currentElement.applyStyle(numbering);
					// A false result stops the page after this element. overflowed may be set
					// during the call and is checked only after the element's height has been
					// added.
					longEnough = currentElement.placeIn(this, rect, prevElement);
					numbering = currentElement.getContentRange();
					// For example, a delta of 120 moves rect.top from 50 to 170 and adds 120 to
					// totalHeight. Once rect.height() reaches zero, the loop condition ends the
					// page.
					float delta = currentElement.getPosition(this.pageNumber);
					rect.top += delta;
					this.totalHeight = delta + this.totalHeight;
					entryIndex = this.endIndex;
					// On overflow, endIndex is not advanced, so the overflowing element is
					// included in the re-layout below and placed again in the next pass.
					if (this.overflowed) {
						break;
					}
					this.dirty = false;
					if (!longEnough) {
						break;
					}
					this.endIndex++;
					// An element whose getCount is 1 closes the page after itself: endIndex
					// already points past it, fitsOnPage is cleared and the element is reset.
					if (currentElement.getCount() == 1) {
						this.fitsOnPage = false;
						currentElement.reset();
						break;
					}
					prevElement = currentElement;
				}
				// On overflow, the method records the furthest index reached, re-applies layout to
				// startIndex..endIndex with both boolean arguments false, and runs another pass.
				if (this.overflowed) {
					this.maxEndIndex = Math.max(this.endIndex, this.maxEndIndex);
					this.dirty = true;
					for (int i = this.startIndex; i <= this.endIndex; i++) {
						((ShapeElement) pageList.get(i)).applyLayout(this, false, false);
					}
				} else if ((!longEnough || rect.height() <= 0.0f) && this.maxEndIndex > this.endIndex && !retrying) {
					// Space ran out before the point an earlier overflowing pass reached. Layout
					// is re-applied up to maxEndIndex, with the second argument true only for that
					// last element, and one retry pass limited to maxEndIndex follows. For
					// example, maxEndIndex 7, endIndex 5 and startIndex 0 re-apply elements 0
					// through 7.
					this.dirty = true;
					for (int i = this.startIndex; i <= this.maxEndIndex; i++) {
						((ShapeElement) pageList.get(i)).applyLayout(this, i == this.maxEndIndex, false);
					}
					this.overflowed = true;
					retrying = true;
				} else {
					// On a normal finish, the page is marked as not fitting when space ran out or
					// a retry pass was needed, and endIndex is clamped to end.
					if (!longEnough || rect.height() <= 0.0f || retrying) {
						this.fitsOnPage = false;
					}
					if (this.endIndex >= end) {
						this.endIndex = end;
					}
				}
				if (!isOverflowed()) {
					if (!this.fitsOnPage) {
						// For a page that does not fit, elements after the last attempted one, up
						// to maxEndIndex, get their layout re-applied with the second argument
						// true. When maxEndIndex is below entryIndex + 1, nothing runs.
						for (int i = entryIndex + 1; i <= this.maxEndIndex; i++) {
							((ShapeElement) pageList.get(i)).applyLayout(this, true, false);
						}
					}
					break;
				}
			}
		} catch (Exception e) {
		   e.printStackTrace();
		} catch (Throwable e) {
		}
		// Blocks and inlines are sorted after the layout, even after a swallowed exception, so
		// drawing order follows z-order.
		sortElements();
	}

	private void sortElements() {
		if (this.blocks != null) {
			Collections.sort(this.blocks, new ZOrderComparator(this));
		}
		if (this.inlines != null) {
			Collections.sort(this.inlines, new ZOrderComparator(this));
		}
	}

	int compareZOrder(PlacedItem n1, PlacedItem n2) {
		// Compares absolute z-orders only: -5 sorts after 3 because 5 > 3, and -2 ties with 2.
		// Collections.sort is stable, so ties keep their insertion order.
		int result = 0;
		int z1 = Math.abs(n1.zOrder);
		int z2 = Math.abs(n2.zOrder);
		if (z1 != z2) {
			if (z1 > z2) {
				result = 1;
			} else if (z1 < z2) {
				result = -1;
			}
		}
		return result;
	}

	private void addItem(List list, LayoutNode project, ShapeBase item) {
		// layoutInto runs in mode 3 while stopRendering is set, and in mode 0 otherwise. The item
		// is recorded only if that call finished or the item was never cached, and cachedIndex
		// then ties it to this page.
		boolean finished = item.layoutInto(this, DocumentRenderer.stopRendering ? 3 : 0);
		if (finished || item.cachedIndex == null) {
			list.add(new PlacedItem(this, project, item, item.border.zOrder));
			item.cachedIndex = Integer.valueOf(this.pageNumber);
			// overflowed is overwritten, not combined, so adding an item without a visible border
			// clears an overflow set earlier in the same placement.
			this.overflowed = item.hasVisibleBorder();
		}
	}

	public void addFloat(FlowBlock item) {
		if(!hasWrapping)
			hasWrapping = true;
		if (this.floats == null) {
			this.floats = new ArrayList();
		}
		// The tag is set even for a float already in the list. Only a new float sets overflowed,
		// so adding the same float again does not force another pass.
		item.setTag(this);
		if (!this.floats.contains(item)) {
			this.overflowed = true;
			this.floats.add(item);
		}
	}

	public void addPendingFloat(FlowBlock item) {
		if (this.pendingFloats == null) {
			this.pendingFloats = new ArrayList();
		}
		// There is no duplicate check: a float added twice is placed twice by the next state's
		// layoutAfter.
		this.pendingFloats.add(item);
	}
	
	public void addElement(LayoutNode project, ShapeBase item) {
		// Items cached for another page number are ignored, so an item is placed only while it is
		// uncached or on the page it was cached for.
		if (item.cachedIndex == null || item.cachedIndex.intValue() == this.pageNumber) {
			if(!hasWrapping && item.border.wrapMode != 0)
				hasWrapping = true;
			// Positive zOrder goes to blocks, and zero or negative goes to inlines. Both lists are
			// later sorted by absolute zOrder, so inside inlines a negative value orders by its
			// magnitude.
			if (item.border.zOrder > 0) {
				if (this.blocks == null) {
					this.blocks = new ArrayList();
				}
				addItem(this.blocks, project, item);
			} else {
				if (this.inlines == null) {
					this.inlines = new ArrayList();
				}
				addItem(this.inlines, project, item);
			}
		}
	}

	public boolean removeElement(LayoutNode project) {
		boolean result;
		if (this.blocks != null) {
			result = false;
			Iterator iterator = this.blocks.iterator();
			while (iterator.hasNext()) {
				PlacedItem item = (PlacedItem) iterator.next();
				// Matches by identity of the source node. Every match in both lists is removed
				// through its iterator and has its cached index cleared, and the result is true if
				// any removed item had a visible border.
				if (item.source == project) {
					if (item.layoutItem.hasVisibleBorder()) {
						result = true;
					}
					item.layoutItem.clearCachedIndex(this, false);
					iterator.remove();
				}
			}
		} else {
			result = false;
		}
		if (this.inlines != null) {
			Iterator iterator2 = this.inlines.iterator();
			while (iterator2.hasNext()) {
				PlacedItem item2 = (PlacedItem) iterator2.next();
				if (item2.source == project) {
					if (item2.layoutItem.hasVisibleBorder()) {
						result = true;
					}
					item2.layoutItem.clearCachedIndex(this, false);
					iterator2.remove();
				}
			}
		}
		// initialized is cleared even when nothing matched.
		project.initialized = false;
		return result;
	}

	private List findElements(Object key) {
		ArrayList out = new ArrayList();
		if (this.blocks != null) {
			Iterator it = this.blocks.iterator();
			while (it.hasNext()) {
				PlacedItem placed = (PlacedItem) it.next();
				// Only items anchored to the very same key object and having a visible border are
				// returned, blocks before inlines.
				if (placed.layoutItem.border.anchor == key) {
					if (placed.layoutItem.hasVisibleBorder()) {
						out.add(placed);
					}
				}
			}
		}
		if (this.inlines != null) {
			Iterator it2 = this.inlines.iterator();
			while (it2.hasNext()) {
				PlacedItem placed = (PlacedItem) it2.next();
				if (placed.layoutItem.border.anchor == key) {
					if (placed.layoutItem.hasVisibleBorder()) {
						out.add(placed);
					}
				}
			}
		}
		return out;
	}

	public RectF getBoundsOf(Object key) {
		RectF output = null;
		Iterator it = findElements(key).iterator();
		while (it.hasNext()) {
			PlacedItem placed = (PlacedItem) it.next();
			// The first match is copied, so the later union calls do not change that item's own
			// bounds. The result is null when no visible item is anchored to key.
			if (output == null) {
				output = new RectF(placed.layoutItem.getBounds());
			} else {
				output.union(placed.layoutItem.getBounds());
			}
		}
		return output;
	}

	public void offsetElements(Object key, float width, float height) {
		Iterator it = findElements(key).iterator();
		while (it.hasNext()) {
			PlacedItem placed = (PlacedItem) it.next();
			placed.layoutItem.offset(width, height);
		}
	}

	private void collectInlines(List inlines, ArrayList rects, float top, float bottom, float spacing, Object key) {
		if (inlines != null) {
			for (int i = 0; i < inlines.size(); i++) {
				ShapeBase item = ((PlacedItem) inlines.get(i)).layoutItem;
				// Only wrapping items (non-zero wrapMode) anchored to key add obstacle rectangles;
				// getAvailableSpans also passes the blocks list through this method.
				if (item.border.anchor == key && item.border.wrapMode != 0) {
					item.collectHits(this, rects, top, bottom, spacing);
				}
			}
		}
	}

	private void collectFloats(List floats, ArrayList rects, float top, float bottom, float spacing, Object key) {
		if (floats != null) {
			for (int i = 0; i < floats.size(); i++) {
				FlowBlock item = (FlowBlock) floats.get(i);
				// Floats match by the tag that addFloat set, compared by identity.
				if (item.getTag() == key) {
					item.collect(this, rects, top, bottom, spacing);
				}
			}
		}
	}

	private float nextFreeTop(ArrayList intersections) {
		float min_bottom = Float.MAX_VALUE;

		Iterator it = intersections.iterator();
		while (it.hasNext()) {
			TextLine hit = (TextLine) it.next();
			// The smallest obstacle bottom plus one is the first y below some obstacle. With no
			// obstacles, min_bottom stays Float.MAX_VALUE, and adding 1 leaves it unchanged in
			// float arithmetic.
			min_bottom = Math.min(hit.bottom, min_bottom);
		}

		return 1.0f + min_bottom;
	}

	public TextLine[] getAvailableSpans(float left, float right, float top, float bottom, Object key, float currentRectHeight) {
		ArrayList intersections = new ArrayList();
		// Obstacles are gathered only once a wrapping item or float has been added; otherwise the
		// whole left..right range comes back as one span.
		if (this.hasWrapping) {
			collectInlines(this.inlines, intersections, top, bottom, currentRectHeight, key);
			collectInlines(this.blocks, intersections, top, bottom, currentRectHeight, key);
			collectFloats(this.floats, intersections, top, bottom, currentRectHeight, key);
		}
		ArrayList output = new ArrayList();
		// Starts with one span covering left..right and cuts each obstacle's horizontal extent out
		// of the spans.
		TextLine initial = new TextLine(left, right, top);
		initial.bottom = bottom;
		output.add(initial);

		for (int j = 0; j < intersections.size(); j++) {
			TextLine hit = (TextLine) intersections.get(j);

			// initial.spacing ends up holding the bottom of the last obstacle processed.
			initial.spacing = hit.bottom;

			for (int o_i = 0; o_i < output.size(); o_i++) {
				TextLine span;
				TextLine outer = (TextLine) output.get(o_i);
				if (hit.right <= outer.left) {
					continue;
				}
				if (hit.left >= outer.right) {
					continue;
				}
				// An obstacle covering the whole span removes it, and o_i is stepped back so the
				// span that shifts into this slot is not skipped.
				if (hit.left <= outer.left && hit.right >= outer.right) {
					output.remove(o_i);
					o_i--;
					continue;
				}
				// An obstacle strictly inside splits the span. For example, span 0..100 and
				// obstacle 30..60 leave 0..30, plus a new span 60..100 inserted right after it.
				if (hit.left > outer.left && hit.right < outer.right) {
					span = new TextLine(hit.right, outer.right, top);
					outer.right = hit.left;

					span.bottom = bottom;

					span.spacing = hit.bottom;
					output.add(o_i + 1, span);
					break;
				}
				// An obstacle that starts inside the span trims its right side to hit.left and
				// moves on to later spans. One that ends inside trims its left side to hit.right
				// and stops.
				if (hit.left > outer.left) {
					outer.right = hit.left;
				} else {
					if (hit.right < outer.right) {
						outer.left = hit.right;
						break;
					}
					continue;
				}
			}
		}

		// When obstacles cover the whole width, the search moves below the nearest obstacle
		// bottom, keeping the band height and adding currentRectHeight. For example, top 100,
		// bottom 120, nearest bottom 149 and currentRectHeight 0 retry at 150..170.
		if (output.size() <= 0) {
			float next_top = nextFreeTop(intersections);
			if (next_top != Float.MAX_VALUE) {
				return getAvailableSpans(left, right, next_top + currentRectHeight,
						(next_top + bottom) - top + currentRectHeight, key, currentRectHeight);
			} else {
				// With no obstacle bottom to move below, a single zero-sized span at the origin is
				// returned instead of an empty array.
				output.add(new TextLine(0, 0, 0));
			}
		}

		for (int i = 0; i < output.size(); i++) {
			((TextLine) output.get(i)).setRemainingWidth((Float) null);
		}
		return (TextLine[]) output.toArray(new TextLine[output.size()]);
	}

	/**
	 * Returns the first line of the flow's first element, or null when the list is missing or empty.
	 */
	public SegmentedLine getFirstLine() {
		List pageList = this.parent.getPageListByType(this.flowType);
		if (pageList != null && pageList.size() > 0) {
			return ((ShapeElement) pageList.get(0)).getFirstLine();
		}
		return null;
	}

	public boolean hasContent()
	{
	    return this.parent.isSecondPageEmpty();
	}

}
