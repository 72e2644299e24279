/*
 * Opens a presentation with a parser, reads page size and count through a converter, and keeps one
 * PageSlot per page whose bitmap and status (IDLE, LOADING, FAILED) it manages. Callers call
 * setFilePath before open, because both the parser output and the RenderQueue take that path, and
 * call toFinish last. After open, prepareBitmap hands idle slots that lack a bitmap of the wanted
 * size to the queue. renderPage draws a slot through PageSlot.renderPending, and commitPage moves
 * the pending bitmap into place and notifies every PageListener. keepRange frees bitmaps outside a
 * window of pages, and successStreak ties render outcomes to retries of failed slots.
 */
package com.quaviza.drawing3;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;

import com.quaviza.core2.ErrorCodes;
import com.quaviza.convert.ShapeConverter;
import com.quaviza.ooxml.PresentationDocument;
import com.quaviza.openxml.sax.PptxDocumentParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one PageSlot per page and drives the background RenderQueue. Slots exist only after open
 * finds a document.
 */
public class SlideCache
{
	private ShapeConverter renderer = null;

	private PptxDocumentParser decoder = null;

	/**
	 * Output directory for the parser and path for the RenderQueue; empty until setFilePath.
	 */
	private String filePath = "";

	private PresentationDocument docInfo = null;

	/**
	 * Set only when open finds no document; an exception during open leaves both flags false.
	 */
	public boolean failed = false;

	/**
	 * Index i holds the slot for page i; only open adds to it, once per page.
	 */
	private List slots = new ArrayList();

	/**
	 * Created and started by open; toFinish stops it and sets it back to null.
	 */
	private RenderQueue renderThread = null;

	public boolean opened = false;

	private ArrayList listeners = new ArrayList();

	private PageListener currentListener = null;

	private Paint paint = null;

	/**
	 * Updated by renderPage and read by prepareBitmap to decide whether a FAILED slot may be
	 * retried.
	 */
	int successStreak = 0;

	int lastIndex = 0;

	public SlideCache()
	{
		this.decoder = new  PptxDocumentParser();
		this.renderer = new ShapeConverter(this.decoder);
	}

	public void addListener(PageListener listener)
	{
		this.listeners.add(listener);
	}

	public void removeListener(PageListener listener)
	{
		this.listeners.remove(listener);
	}

	public boolean isReady()
	{
		return this.opened && !this.failed;
	}

	public void setFilePath(String fp)
	{
		this.filePath = fp;
		if(!TextUtils.isEmpty(fp))
		{
		}
	}

	/**
	 * Prefers a positive parser error code, then a positive converter error code, else ERROR_DEFAULT.
	 */
	public int getErrorCode()
	{
		// E.g. parser -1 and converter 5: the parser code is not positive, so 5 is returned. With
		// both at -1, as right after the reset in open, the result is ERROR_DEFAULT.
		int ret = ErrorCodes.ERROR_DEFAULT;
		if(decoder.errorCode > 0)
			ret = decoder.errorCode;
		else if(renderer.errorCode > 0)
			ret = renderer.errorCode;
		
		return ret;
	}
	
	public void open(String sourceFilePath)
	{
		try
		{
			// Both are reset to -1 before parsing, so getErrorCode reports only this attempt.
			decoder.errorCode = -1;
			renderer.errorCode = -1;
			// The output directory is the path from setFilePath, not sourceFilePath; an empty path
			// is passed as it is.
			decoder.setOutputDir(filePath);  
			decoder.parse(sourceFilePath);
		
			// The converter becomes the parser's listener only after parse has returned.
			decoder.setListener(renderer);		
		
			docInfo = decoder.document;
			if(docInfo != null)
			{
				renderer.setContext(docInfo);		
				renderer.readSizeAndCount();		
				// A count of 0 creates no slots but still starts the queue and sets opened, so
				// isReady is true while every getSlot returns null.
				int count = (int)this.renderer.getItemCount();
				// The slot count is fixed here. getSlot returns null for any index outside it.
				for(int i = 0; i < count; ++i)
				{
					PageSlot s = new PageSlot();
					slots.add(s);
				}		
				renderThread = new RenderQueue(this, this.filePath);
				renderThread.start();
				opened = true;		
			}		
			else
			{
				// No exception occurred here, but no document was produced; failed keeps isReady
				// false and opened stays false.
				onOpenFailed(filePath);
				failed = true;
			}	
		}
		catch(Throwable e)
		{
			// The failure is reported and the throwable rethrown; opened stays false.
			onOpenFailed(filePath);
			throw e;
		}
	}

	public static void onOpenFailed(String sourceName)
	{
	}

	public float getPageWidth()
	{
		float width = 0;
		if(renderer != null)
		{
			width = renderer.getWidth();
		}

		return width;
	}

	public float getPageHeight()
	{
		float height = 0;
		if(renderer != null)
		{
			height = renderer.getHeight();
		}

		return height;
	}

	public long getPageCount()
	{
		long pageCount = 0;
		if(renderer != null)
		{
			pageCount = renderer.getItemCount();
		}

		return pageCount;
	}

	public boolean hasContent()
	{
		// Reads docInfo whenever the page count is 0, so this needs a document from a completed
		// open.
		return (getPageCount() != 0) || (docInfo.getSldMasterMap() != null);
	}

	public void toFinish()
	{ 
		// The parser is released with its cache cleared before the queue stops; slots, bitmaps and
		// the opened flag are left as they are.
		decoder.setClearCacheOnRelease(true);
		decoder.release();

		if(renderThread != null)
		{
			renderThread.stop();
			renderThread = null;
		}
	}

	public Bitmap getBitmap(int index)
	{
		Bitmap bitmap = null;
		PageSlot slot = getSlot(index);
		if(slot != null)
		{
			bitmap = slot.bitmap;
		}

		return bitmap;
	}

	public PageSlot getSlot(int index)
	{
		PageSlot slot = null;
		if((index >= 0) && (index < slots.size()))
		{
			slot = (PageSlot) slots.get(index);
		}

		return slot;
	}

	/**
	 * Synchronized so a slide loader is created at most once per slot. Repeat calls return true
	 * without reloading. An out-of-range index or any throwable gives false.
	 */
	public synchronized boolean requestSlot(int index)
	{
		boolean succeed = false;

		try
		{
			PageSlot slot = getSlot(index);
			if(slot != null)
			{
				if(!slot.requested)
				{
					// createSlide runs only on the first request. requested is set after it
					// returns, so if it throws, the slot stays unrequested and the next call tries
					// again.
					slot.loader = decoder.createSlide(index);
					slot.requested = true;
				}
				
				succeed = true;
			}
		}
		catch(Exception e)
		{
			// Exceptions are printed; OutOfMemoryError and other throwables are dropped silently,
			// and every case returns false.
			e.printStackTrace();
		}
		catch(OutOfMemoryError se)
		{			
		}
		catch(Throwable e)
		{
		}

		return succeed;
	}

	/**
	 * Each successful render extends successStreak and a null result resets it to 0. A thrown
	 * error returns false and leaves the streak unchanged.
	 */
	public boolean renderPage(int index, int width, int height)
	{
		boolean succeed = false;
		try
		{
			PageSlot slot = getSlot(index);
			if(slot != null)
			{
				// renderPending gets this cache and the target size; an out-of-range index returns
				// false without touching the streak.
				succeed = slot.renderPending(this, width, height);
				if(succeed)
				{
					successStreak++;
				}
				else
				{
					successStreak = 0;
				}
			}
		}
		catch(Exception e)
		{
			// Same handling as requestSlot: only Exceptions are printed, and every failure returns
			// false.
			e.printStackTrace();
		}
		catch(OutOfMemoryError se)
		{			
		}
		catch(Throwable e)
		{
		}

		return succeed;
	} 

	public synchronized void notifyPageChanged(int index)
	{		
		// Null entries are skipped; each listener runs on the caller's thread while the cache's
		// lock is held.
		Iterator itr = listeners.iterator();
		while(itr.hasNext())
		{
			PageListener listener = (PageListener)itr.next();
			if(listener != null)
				listener.onPageChanged(index);
		}
	}

	public void commitPage(int index)
	{
		PageSlot slot = getSlot(index);
		if(slot != null)
		{
			// The slot is set to IDLE first, then to FAILED if nothing was rendered. Listeners are
			// notified either way, even for an out-of-range index.
			slot.status = PageSlot.STATE_IDLE;
			if(slot.pendingBitmap != null)
			{
				slot.bitmap = slot.pendingBitmap;
				slot.pendingBitmap = null;
			}
			else
			{
				slot.status = PageSlot.STATE_FAILED;
			}
		}

		notifyPageChanged(index);
	}

	public void resetPage(int index)
	{
		PageSlot slot = getSlot(index);
		if(slot != null)
		{
			// Only the status changes: a LOADING or FAILED slot becomes IDLE with its bitmaps
			// kept, so the next prepareBitmap call may queue it again.
			slot.status = PageSlot.STATE_IDLE;
		}
	}

	/**
	 * Queues a render only for an idle slot whose bitmap is missing or the wrong size. It then
	 * marks the slot LOADING so repeat calls don't queue it twice. A failed slot is retried only
	 * after more than three successful renders in a row.
	 */
	public void prepareBitmap(int index, int width, int height)
	{
		PageSlot slot = getSlot(index);
		if(slot != null)
		{
			// E.g. at streak 4 a FAILED slot turns IDLE and, if its bitmap doesn't fit, is queued
			// below in this same call; at streak 3 it stays FAILED.
			if((slot.status == PageSlot.STATE_FAILED) && (successStreak > 3))
			{
				slot.status = PageSlot.STATE_IDLE;
			}
		}
		Bitmap bitmap;
		if(slot != null && slot.status == PageSlot.STATE_IDLE)
		{
			bitmap = slot.bitmap;
			// Only an exact size match counts. E.g. a 1080 x 1920 bitmap requested at 2160 x 3840
			// is queued again, while a LOADING slot is never queued a second time.
			if((bitmap == null) || (bitmap.getWidth() != width) || (bitmap.getHeight() != height))
			{
				renderThread.enqueue(index, width, height);
				slot.status = PageSlot.STATE_LOADING;
			}
		}
	}

	public void prepareRange(int start, int end, int width, int height)
	{
		// Both ends are inclusive; prepareBitmap ignores indices outside the slots, so a start
		// below 0 or an end past the last page does nothing extra.
		while (start <= end)
		{
			prepareBitmap(start, width, height);
			start++;
		}
	}

	/**
	 * Drops bitmaps of every slot outside [start, end] inclusive, so only pages near the current
	 * one hold memory. The queue gets the same range first.
	 */
	public void keepRange(int start, int end)
	{
		int i;
		renderThread.keepRange(start, end);

		for(i = 0; i < slots.size(); ++i)
		{
			// If start > end every slot is cleared, since each index fails one of the two bounds;
			// e.g. start 5, end 3 also clears index 4.
			if((i < start) || (i > end))
			{
				PageSlot slot = getSlot(i);
				if(slot != null)
				{
					slot.bitmap = null;
					slot.pendingBitmap = null;
				}
			}
		}
	}

	/**
	 * Does nothing before open or after toFinish, when there is no render queue.
	 */
	public void requestRefresh()
	{
		if(renderThread != null)
		{
			renderThread.recycleQueued();
		}
	}
}
