/*
 * Connects a SheetDocument to on-screen drawing and to two worker threads, a RenderThread for
 * prefetching and a DrawRenderThread, which openDocument starts only when the document opens.
 * Cells are tracked two ways: per-sheet caches of CellBitmap keyed "col_row", built by requestCell
 * and checked by drawCell and preloadCell, and the reader's own CellTask list, which
 * drawCachedCells walks and queues to the draw thread. The CellTaskListener methods fill or reset
 * CellTask bitmaps, while the CellRenderListener methods render a CellBitmap and store the result
 * only if the entry still matches. Every entry is stamped with view size and scale, and any
 * mismatch counts as stale.
 */
package com.AlvaDor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.IxraNia.ReaderStatusListener;
import com.quaviza.engine.sheet.SheetDocument;
import com.quaviza.engine.sheet.cell.CellTask;
import com.quaviza.sheet.ErrorCodes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SheetRenderer implements CellTaskListener, CellRenderListener {
	// Excel绘制参数
	public static int offsetX = 40; // 绘制显示内容偏移量
	public static int offsetY = 20; // 绘制显示内容偏移量
    
    private String unusedText = "";
    
    /**
     * Current view size; it is stamped into each new CellBitmap and compared later to detect
     * entries rendered for an older size.
     */
    private int viewWidth; // 视图的宽度
    private int viewHeight; // 视图的高度
    
    // Excel渲染对象
    private SheetDocument reader;
	
	private boolean loaded; // 是否加载成功
	
	public boolean unusedFlag = false;
	
	private String unusedLabel = "";
	
	/**
	 * Map from sheet index to a map keyed "col_row" of CellBitmap. It is created lazily and
	 * accessed as a concurrent map from several threads.
	 */
	Map cellCache = null; // 单元格缓存
	RenderThread prefetchThread = null; // 预取线程
	DrawRenderThread drawThread = null; // 绘制渲染线程
    
	private CellCallback cellCallback = null; // 渲染回调
	
	/**
	 * Written under the reader's monitor by pauseDrawing and resumeDrawing.
	 */
	public boolean paused = false; // 暂停绘制
	
	public SheetRenderer() {
		loaded = false;
		
		reader = new SheetDocument(this);
	}
	
	private ReaderStatusListener statusListener = null;
	
	public void setStatusListener(ReaderStatusListener listener) {
		this.statusListener = listener;
	}
	
	public Integer getSheetCount() {
		return reader.getSheetCount();
	}
	
	public String getCellText(Integer sheetIndex) {
		return reader.getSheetName(sheetIndex);
	}
	
	public boolean isSheetReady() {
		return reader.isReady();
	}
	
	public boolean isLoaded() {
		return this.loaded;
	}
	
	public void setCellCallback(CellCallback callback) {
		this.cellCallback = callback;
	}
	
	// 每个Sheet一个缓存，Sheet index => 缓存
	public synchronized Map getSheetCache(int sheetIndex) {
		// Synchronized so two threads cannot both create a map for the same sheet. It always
		// returns a map, adding an empty one the first time a sheet index is seen, so callers that
		// only look up may still grow the outer map.
		if (this.cellCache == null) {
			this.cellCache = new ConcurrentHashMap();
		}
		
		Map sheetCache = null;
		if (this.cellCache.containsKey(sheetIndex) == false) {
			sheetCache = new ConcurrentHashMap();
			this.cellCache.put(sheetIndex, sheetCache); // 不存在则创建Sheet缓存
		} else {
			sheetCache = (Map)this.cellCache.get(sheetIndex);
		}
		
		return sheetCache;
	}
	
	public boolean isValidPath(String docPath) {
		return (reader != null) ? this.reader.isValidPath(docPath) : false;
	}
	
	/**
	 * Sets the flag while holding the reader's monitor and wakes one thread waiting on that
	 * monitor, so a worker blocked there rechecks the flag.
	 */
	public void pauseDrawing() {
		synchronized(reader) {
			this.paused = true;
			reader.notify();
		}
	}
	
	public void resumeDrawing() {
		synchronized(reader) {
			this.paused = false;
			reader.notify();
		}
	}
	
	public boolean hasPendingWork() {
		return (reader != null) ? reader.hasPendingWork() : false;
	}
	
	// 加载文档
	public boolean openDocument(String docPath) throws IOException {
		// The worker threads are created only after a successful open; on failure both stay null,
		// and every step that would queue work to them is skipped.
		this.loaded = reader.open(docPath);
		
        if (this.loaded) {
            // 预取线程
            this.prefetchThread = new RenderThread(this);
            this.prefetchThread.start();
            
        	// 启动Draw线程
            this.drawThread = new DrawRenderThread(this);
            this.drawThread.start();
        }
		
		return this.loaded;
	}
	
	// 设置XLS密码
	public void setPassword(String password) {
		if (this.reader != null) {
			this.reader.setPassword(password);
		}
	}
	
	// 取消预取
	public void cancelPrefetch() {
		// Queued prefetch work is drained before every sheet's cells are released and recycled.
		if (this.prefetchThread != null) {
			this.prefetchThread.drainAll();
		}
		
		clearAllCache();
	}
	
	// 释放所有Sheet的缓存
	public void clearAllCache() {
		// Releases each sheet's cells but leaves the per-sheet maps, now empty, in the outer map.
		if (this.cellCache != null) {
			Iterator iter = this.cellCache.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry entry = (Map.Entry)iter.next();
				
				releaseSheetCells((Integer)entry.getKey());
			}
		}
	}
	
	public void refreshStatus() {
		// Requires a status listener; these three forwarders do not check it for null.
		this.statusListener.notifyLoaded();
	}
	
	public void setPaused(boolean paused) {
		// Forwards the flag to the listener's setVisible and leaves the paused field untouched.
		this.statusListener.setVisible(paused);
	}
	
	// 设置错误状态码
	public void reportError(int code, String tag, Throwable t) {
		this.statusListener.reportError(code, tag, t);
	}
	
	/**
	 * Works on the reader's CellTask list rather than the CellBitmap cache. After the draw queue
	 * is drained, each task's data is released and marked idle, so drawCachedCells queues the task
	 * again when it next becomes visible.
	 */
	public void releaseSheet(int sheetIndex) {
		// 清空Draw线程的任务
		if (this.drawThread != null) {
			this.drawThread.drainAll();
		}
		
		// 释放Sheet中所有格子的数据
		List sheetCells = this.reader.getCells(sheetIndex);
		if (sheetCells != null) {
			for (CellTask cellTask : (List<CellTask>)sheetCells) {
				cellTask.release();
				cellTask.status = CellTask.STATUS_IDLE;
			}
		}
	}
	
	// 释放Sheet的单元格
	public void clearSheetAndRelease(Integer sheetIndex) {
		// 清空Prefetch线程的任务
		if (this.prefetchThread != null) {
			this.prefetchThread.drainAll();
		}

		// 释放Sheet中所有格子的缓存
		releaseSheetCells(sheetIndex);
	}
	
	/**
	 * Each CellBitmap is released, reset to idle and returned to CellPool before the map is
	 * cleared, so pooled objects come back without bitmaps.
	 */
	public void releaseSheetCells(Integer sheetIndex) {
		Map sheetCells = getSheetCache(sheetIndex);
		if (sheetCells != null) {
			Iterator iter = sheetCells.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry iterEntry = (Map.Entry)iter.next();
				
				CellBitmap cellCache = (CellBitmap)iterEntry.getValue();
				
				cellCache.release();
				cellCache.status = CellBitmap.STATUS_IDLE;
				
		    	CellPool.recycle(cellCache); // 回收-对象缓存池
			}
			sheetCells.clear();
		}
	}
	
	// 设置可视格子大小
	public void setViewSize(int width, int height ) {
		// Every cached bitmap was rendered for the old size, so any size change drops them all.
		this.viewWidth = width;
		this.viewHeight = height;
		
		// sheet大小发生改变，释放所有cache
		cancelPrefetch();
	}
	
	// 释放Sheet的所有格子的缓存
	// index：要释放的Sheet的索引
	public void releaseCache(int index) {
		clearSheetAndRelease(index);
	}
	
	// 绘制格子
	public void drawCell(Canvas canvas, int sheetIndex, float scale, int row, int col) {
		// Chooses by cache state. A missing or idle entry is requested and shown as a placeholder.
		// An entry for another view size or scale is dropped from the queue and the cache,
		// requested anew and shown as a placeholder. A pending entry shows a placeholder, and any
		// other status draws the entry's bitmap at the canvas origin if it has one.
		CellBitmap cellCache = findCell(sheetIndex, col, row);
		
		if (cellCache == null) {
			requestCell(sheetIndex, scale, row, col);
			
			drawCellPlaceholder(canvas, sheetIndex, scale, row, col);
		} else {
			if (cellCache.viewWidth != viewWidth || cellCache.viewHeight != viewHeight || cellCache.scale != scale) {
                if (this.prefetchThread != null) {
                    this.prefetchThread.removeMatching(sheetIndex, row, col);
                }
                
                // 移除过期缓存
                Map sheetCache = getSheetCache(sheetIndex);
                if (sheetCache != null) {
                    // The key is col then row, so col 3, row 7 gives "3_7"; removing the entry
                    // lets requestCell below create a fresh one stamped with the current size.
                    sheetCache.remove(col + "_" + row);
                }
                
                requestCell(sheetIndex, scale, row, col);
                
                drawCellPlaceholder(canvas, sheetIndex, scale, row, col);
                
			} else if (cellCache.status == CellBitmap.STATUS_IDLE) {
                requestCell(sheetIndex, scale, row, col);
                
				drawCellPlaceholder(canvas, sheetIndex, scale, row, col);
			} else if (cellCache.status == CellBitmap.STATUS_PENDING) { // Cell缓存还没准备好（异步），先画一个占位的
				drawCellPlaceholder(canvas, sheetIndex, scale, row, col);
			} else {
				if (cellCache.bitmap != null)
					canvas.drawBitmap(cellCache.bitmap, 0, 0, null);
			}
		
		}
	}
	
	// 请求绘制
    public void requestCell(int sheetIndex, float scale, int row, int col) {
    	// Reuses an existing entry as it is, or takes one from CellPool stamped with the current
    	// view size and scale and stores it under "col_row". Either way it is marked pending and
    	// queued to the prefetch thread with the current view size.
    	CellBitmap cellCache = findCell(sheetIndex, col, row);
    	if (cellCache == null) {
        	cellCache = CellPool.obtain(); // 请求-对象缓存池， 等绘制完毕后再放回
    		
    		cellCache.sheetIndex = sheetIndex;
    		cellCache.scale = scale;
    		cellCache.row = row;
    		cellCache.col = col;
    		cellCache.viewHeight = viewHeight;
    		cellCache.viewWidth = viewWidth;
    		
    		Map sheetCache = getSheetCache(sheetIndex);
    		String cellId = col + "_" + row;
        	
    		if (sheetCache != null)
    			sheetCache.put(cellId, cellCache);
    	}
    	
    	cellCache.status = CellBitmap.STATUS_PENDING;
    	
        if (this.prefetchThread != null) {
        	this.prefetchThread.enqueue(sheetIndex, scale, viewWidth, viewHeight, row, col);
        }
    }

    // 预取
    public void preloadCell(int sheetIndex, float scale, int row, int col) {
    	// Applies the same checks as drawCell without drawing: missing, stale or idle entries are
    	// requested, and pending or finished ones are left alone.
    	CellBitmap cellCache = findCell(sheetIndex, col, row);
    	if (cellCache == null) {
        	requestCell(sheetIndex, scale, row, col);
    	} else if (cellCache.viewWidth != viewWidth || cellCache.viewHeight != viewHeight || cellCache.scale != scale) {
            if (this.prefetchThread != null) {
            	this.prefetchThread.removeMatching(sheetIndex, row, col);
            }
            // 移除过期缓存
            Map sheetCache = getSheetCache(sheetIndex);
            if (sheetCache != null) {
            	sheetCache.remove(col + "_" + row);
            }
            
            requestCell(sheetIndex, scale, row, col);
    	} else if (cellCache.status == CellBitmap.STATUS_IDLE) {
        	requestCell(sheetIndex, scale, row, col);
        } else if (cellCache.status == CellBitmap.STATUS_PENDING) {
        }
    }
     
    // 删除range之外的单元格
    public void releaseOutsideCells(int sheetIndex, int top, int left, int bottom, int right) {
    	// 删除range之外的缓存请求
    	if (this.prefetchThread != null) {
    		// Bounds are inclusive: with top 0, bottom 10, left 0 and right 5, a cell at row 11 or
    		// col 6 is released and marked idle. Entries stay in the map, so a later request
    		// reuses the same object.
    		this.prefetchThread.filterRange(sheetIndex, top, left, bottom, right);
    	}
    	// 删除对应的缓存
    	Map sheetCache = getSheetCache(sheetIndex);
    	if (sheetCache != null) {
    		Iterator iter = sheetCache.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry iterEntry = (Map.Entry)iter.next();
				
				CellBitmap cellCache = (CellBitmap)iterEntry.getValue();
				
				if (top > cellCache.row || bottom < cellCache.row || left > cellCache.col || right < cellCache.col) {
					cellCache.release();
					cellCache.status = CellBitmap.STATUS_IDLE;
				}
			}
    	}
    }    
 
	// 单元格查找
	public CellBitmap findCell(int sheetIndex, int col, int row) {
		// Looks up by "col_row" without checking size or scale; drawCell and preloadCell make that
		// check themselves.
		CellBitmap foundCell = null;
    	Map sheetCache = getSheetCache(sheetIndex);
        if (sheetCache != null) {
			String cellId = col + "_" + row;
			if (sheetCache.containsKey(cellId)) {
				foundCell = (CellBitmap)sheetCache.get(cellId);
			}
        }
        return foundCell;
	}
	
	// 单元格查找
	public CellBitmap findCellFor(RenderItem renderItem) {
    	// Unlike findCell, treats an entry stamped with a different scale or view size as absent,
    	// so work queued for an older size finds nothing to update.
    	Map sheetCache = getSheetCache(renderItem.sheetIndex);
        if (sheetCache == null) {
        	return null;
        }
        
		String cellId = renderItem.col + "_" + renderItem.row;
		CellBitmap foundCell = (CellBitmap)sheetCache.get(cellId);
		if (foundCell != null) {
			if (foundCell.scale != renderItem.scale || foundCell.viewHeight != renderItem.viewHeight || foundCell.viewWidth != renderItem.viewWidth) { // 规格尺寸不一致
				return null;
			}
			return foundCell;
		}
		
		return null;
	}
	
	/////////////////////////////////////////
	//  接口实现：CellTaskListener
	@Override
	public boolean prepareCell(CellRequest req) {
        // Loads the bitmap of the reader's CellTask at req.cellIndex by req.contentId and marks
        // the task ready. OutOfMemoryError is caught on its own because it is an Error, not an
        // Exception; either failure is reported to the status listener and returns false.
        try {
        	// 1.从XLS文档中读取cell数据
        	CellTask cellTask = reader.getCell(req.sheetIndex, req.cellIndex);
        	
        	// 2.加载格子的Bitmap
        	cellTask.bitmap = reader.loadCellBitmap(req.contentId);
        	
        	// 3.标记格子已准备好，可以绘制
        	cellTask.status = CellTask.STATUS_READY;
        	
            return true;
        } catch (Exception e) {
            reportError(ErrorCodes.EXCEPTION, "XLS2Local|prepareDraw", e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
           reportError(ErrorCodes.OUT_OF_MEMORY, "XLS2Local|prepareDraw", e);
            e.printStackTrace();
       }

        return false;
	}
	
	@Override
	public void onCellReady(CellRequest req) { // 渲染完成
		// Requires a cell callback, which is told through onCellReleased with the sheet index and
		// content id.
		this.cellCallback.onCellReleased(req.sheetIndex, req.contentId);
	}
	
	@Override
	public void cancelCell(CellRequest req) {
    	// Returning the task to idle lets drawCachedCells queue it again.
    	CellTask cellTask = reader.getCell(req.sheetIndex, req.cellIndex);
    	if (cellTask != null)
    		cellTask.status = CellTask.STATUS_IDLE;
	}
	/////////////////////////////////////////
	
	public boolean isCellVisible(int sheetIndex, int stringId, float left, float top, float right, float bottom) {
		return reader.isCellVisible(sheetIndex, stringId, left, top, right, bottom);
	}
	
	/////////////////////////////////////////
	//  接口实现：CellRenderListener
	@Override
	public boolean renderCell(RenderItem renderItem) {
		// 1.查找cellCache => findCell
		CellBitmap cellCache = findCellFor(renderItem);
    	// No matching entry, including one restamped for another size, means there is nothing to
    	// render.
    	if (cellCache == null) {
    		return false;
    	}
    	
    	try {
    		// 2.绘制到Bitmap
    			Bitmap bitmap = BitmapPool.getBitmap(cellCache.viewWidth, cellCache.viewHeight);
    			// Returns true without storing anything, so the entry stays pending.
    			if (bitmap == null) {
    				return true; // 继续
    			}
    		Canvas bitmapCanvas = new Canvas();
    		bitmapCanvas.setBitmap(bitmap);
    		bitmapCanvas.scale(renderItem.scale, renderItem.scale);
    		
    		// The canvas is scaled, so the cell span is given in unscaled units: viewWidth 400 and
    		// scale 2 give _width 200, and row 3 covers x from 600 to 800. Row selects the
    		// horizontal span and col the vertical one, as in drawCellPlaceholder.
    		float _width = (float)cellCache.viewWidth / renderItem.scale;
    		float _height = (float)cellCache.viewHeight / renderItem.scale;
    		
			reader.drawCellContent(bitmapCanvas, cellCache.sheetIndex, _width * renderItem.row, _height * renderItem.col, _width * (renderItem.row + 1), _height * (renderItem.col + 1));
			
			// 3.缓存仍有效且处于等待状态时才保存Bitmap
			CellBitmap checkCell = findCellFor(renderItem); 
    		// A release, cancel or size change during drawing makes this check fail, and the new
    		// bitmap is then recycled instead of stored. Storing the bitmap leaves the status
    		// pending.
    		if (checkCell != null && checkCell.status == CellBitmap.STATUS_PENDING) {
    			checkCell.bitmap = bitmap;
    			
    			return true;
    		}
    		
    		bitmap.recycle();
            return false;
        } catch (Exception e) {
            reportError(ErrorCodes.EXCEPTION, "XLS2Local|prepareDraw", e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
           reportError(ErrorCodes.OUT_OF_MEMORY, "XLS2Local|prepareDraw", e);
            e.printStackTrace();
       }
    	return false;
	}

	@Override
	public void onRenderFailed(RenderItem renderItem) {
		// Marks the matching entry ready and notifies the callback through onCellRendered, after
		// which drawCell draws whatever bitmap the entry holds. Requires a cell callback.
		CellBitmap checkCell = findCellFor(renderItem);
		if (checkCell != null) {
			checkCell.status = CellBitmap.STATUS_READY;
			
			this.cellCallback.onCellRendered(checkCell.sheetIndex, checkCell.scale, checkCell.col, checkCell.row);
		}
	}

	@Override
	public void onRenderCancelled(RenderItem renderItem) {
		// Back to idle, so the next drawCell or preloadCell requests the cell again.
		CellBitmap checkCell = findCellFor(renderItem);
		if (checkCell != null) {
			checkCell.status = CellBitmap.STATUS_IDLE;
		}
	}
	/////////////////////////////////////////

	/**
	 * 资源回收
	 */
	public void toFinish() {
		// 停止线程
		if (this.prefetchThread != null) {
			// After both threads stop, the reader is finished and every cached cell is released,
			// reset to idle and returned to CellPool; the callback is dropped last.
			this.prefetchThread.stop();
			this.prefetchThread = null;
		}

		if (this.drawThread != null) {
			this.drawThread.stop();
			this.drawThread = null;
		}
		
		if (this.reader != null) {
			this.reader.toFinish();
		}
		
		if (this.cellCache != null) {
			Iterator iter = this.cellCache.entrySet().iterator();
		    while (iter.hasNext()) {
		        Map.Entry mapEntry = (Map.Entry)iter.next();
				Map sheetCache = getSheetCache((Integer)mapEntry.getKey());
		    	if (sheetCache == null) {
		    		return;
		    	}
				
		        Iterator iter2 = sheetCache.entrySet().iterator();
				
				while (iter2.hasNext()) {
					Map.Entry iter2Ent = (Map.Entry)iter2.next();
					CellBitmap cellCache = (CellBitmap)iter2Ent.getValue();
					
					cellCache.release();
					cellCache.status = CellBitmap.STATUS_IDLE;
					
			    	CellPool.recycle(cellCache); // 回收-对象缓存池
				}
		        sheetCache.clear();
		    }
		    // The threads are stopped before the caches are emptied.
		    cellCache.clear();
		}
		
		this.cellCallback = null;
	}

	// 绘制数据到可视格子(从文档中实时读取)
	public void drawVisibleRegion(Canvas canvas, int sheetIndex, float scale, float left, float top, float right, float bottom) {
        // Draws straight from the document, bypassing both caches; restoring the canvas keeps the
        // scale from affecting later drawing.
        canvas.save();
		canvas.scale(scale, scale);
		
		reader.drawRegion(canvas, sheetIndex, left, top, right, bottom, offsetX, offsetY);
		
		canvas.restore();
	}

	// 绘制数据到可视格子(从Cache中取值)
	public void drawCachedCells(Canvas canvas, int sheetIndex, Float scale, float left, float top, float right, float bottom) {
		// Walks the reader's CellTask list in order, skipping merged-away cells and cells entirely
		// outside left..right by top..bottom. Idle tasks are queued to the draw thread and drawn
		// on a later pass, ready tasks with a bitmap are drawn now, and pending ones draw nothing.
		List sheetCells = reader.getCells(sheetIndex);
		if (sheetCells != null) {
			canvas.save();
			canvas.scale(scale, scale);
			canvas.translate(offsetX, offsetY);
			
			// i counts every task, skipped or not, so the index handed to the draw thread is the
			// task's position in the reader's list.
			int i = 0;
			for (CellTask cellTask : (List<CellTask>)sheetCells) {
				if (cellTask.isDrawable() == false) { // 过滤被合并的格子
					i++;
					continue;
				}
				
				// 1.格子不在可视区域不绘制
				// 2.格子未准备好，交给Draw线程处理
				// 3.格子已准备好并有Bitmap - 直接绘制镜像（缩放）到Canvas
				
				if (cellTask.left > right || cellTask.right < left || cellTask.top > bottom || cellTask.bottom < top) {
					// 若格子不在可视区域中则不绘制
					i++;
					continue;
				}
			 	
				if (cellTask.status == CellTask.STATUS_IDLE) { 
					if (drawThread != null) {
						drawThread.enqueue(sheetIndex, i, cellTask.contentId);
					}
				} else {
					if (cellTask.status == CellTask.STATUS_READY) {
						if (cellTask.bitmap != null) {
							canvas.save();
							// Positions the cell relative to the top-left corner of the visible
							// region.
							canvas.translate(cellTask.left - left, cellTask.top - top);
							// Any exception while drawing one bitmap is discarded, so the rest of
							// the pass still draws.
							try {
								Matrix matrix = new Matrix();
								// Stretches the bitmap to the cell box: a cell 100 units wide with
								// a 50 px bitmap gets an x scale of 2.
								matrix.setScale((cellTask.right - cellTask.left) / cellTask.bitmap.getWidth(), (cellTask.bottom - cellTask.top) / cellTask.bitmap.getHeight());
								canvas.drawBitmap(cellTask.bitmap, matrix, null);
							} catch (Exception e) {}
							canvas.restore();
						}
					}
				}
				
				i++;
			}
			
			canvas.restore();
		}
	}
	
	// 画一个占位的
	public void drawCellPlaceholder(Canvas canvas, int sheetIndex, float scale, int row, int col) {
		// Has the reader draw a placeholder over the span renderCell uses, computed from the
		// current view size: viewHeight 300 at scale 1.5 gives a cell height of 200, so col 2
		// covers y from 400 to 600.
		canvas.save();
		canvas.scale(scale, scale);
		float _cellWidth = viewWidth / scale;
		float _cellHeight = viewHeight / scale;
		reader.drawPlaceholder(canvas, sheetIndex, row * _cellWidth, col * _cellHeight, (row + 1) * _cellWidth, (col + 1) * _cellHeight);
		
		canvas.restore();
	}
}
