/*
 * Runs a low-priority worker that takes RenderItems from a bounded queue and passes each one to
 * the renderCell method of a CellRenderListener, calling onRenderFailed when renderCell returns
 * true. Items are recycled through a free pool of 20 preallocated objects: enqueue takes one from
 * the pool or allocates a new one, and the worker and the removal methods offer items back.
 * removeMatching, filterRange and drainAll all drain the whole queue into a scratch list, report
 * unwanted items through onRenderCancelled and requeue the rest in their original order. stop
 * clears the running flag, cancels everything still queued and joins the worker.
 */
package com.AlvaDor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染引擎 （异步调用） 从队列中取出渲染对象，然后在画布画出渲染后的图像
 * 
 */
public class RenderThread implements Runnable{
	Thread thread;
	final ArrayBlockingQueue renderQueue = new ArrayBlockingQueue<RenderItem>(20);
	/**
	 * offer fails on a full pool, so when an item allocated in enqueue beyond the first 20 is
	 * returned while the pool is full, it is simply discarded.
	 */
	final ArrayBlockingQueue freePool = new ArrayBlockingQueue<RenderItem>(20);
	final AtomicBoolean running = new AtomicBoolean(true);
	public boolean finished = false;
	private CellRenderListener listener = null;
	
	/**
	 * These scratch lists are shared by removeMatching, filterRange and drainAll. Each call clears
	 * the lists first, so their contents last for one call only.
	 */
	ArrayList keptItems = new ArrayList();  
	ArrayList drainedItems = new ArrayList();
	/**
	 * 构造函数
	 * @param listener
	 */
	public RenderThread(CellRenderListener listener){
		for(int i = 0; i < 20; i++){
			freePool.offer(new RenderItem());
		}
		this.listener = listener;
	}
	/**
	 * 启动任务，渲染开始
	 */
	public void start(){
		running.set(true);
		thread = new Thread(this, "RenderThread");//启动一条新的线程
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		finished = false;
	}
	/**
	 * 渲染流程
	 */
	@Override
	public void run() {
		try{
			// The 100 ms poll timeout lets this loop notice that running has turned false without
			// needing an interrupt.
			while(running.get()){
				//从渲染队列取渲染对象,超时100毫秒
				RenderItem item = (RenderItem) renderQueue.poll(100, TimeUnit.MILLISECONDS);
				if (item == null) // 是空的， 需要重来， 重新到队列获取
					continue;
				if(listener != null){
					try{
						if(listener.renderCell(item)){//需要重新渲染
							listener.onRenderFailed(item);//渲染后的图像像素，在画布画出其图像
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					// The item is returned to the pool after the callbacks, even if they threw,
					// but only on this branch, where a listener is set.
					freePool.offer(item);//释放资源
				}
			}//end while
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			finished = true;
			renderQueue.clear();
			
			finished = true;
			listener = null;
		}	
	}
	/**
	 * 
	 * @param sheet
	 * @param d
	 * @param x
	 * @param y
	 * @param row
	 * @param col
	 */
	public void enqueue(int sheet,float d,int x,int y, int row, int col){
		RenderItem item;
		if (freePool.size() != 0)
			item = (RenderItem)freePool.poll();
		else
			item = new RenderItem();
			
		item.sheetIndex = sheet;
		item.scale = d;
		// The x argument is stored as viewWidth and y as viewHeight.
		item.viewHeight = y;
		item.viewWidth = x;
		
		item.row = row;
		item.col = col;
		// When 20 items are already queued, offer fails and this item is neither queued nor
		// returned to the pool.
		renderQueue.offer(item);		
	}
	/**
	 * 重新渲染
	 * @param item
	 */
	public void requeue(RenderItem item){
		renderQueue.offer(item);
	}
	/**
	 * 删除指定位置（行列确定的位置）的单元格
	 * @param sheet	工作表索引
	 * @param row 行号
	 * @param col 列号
	 */
	public void removeMatching(int sheet, int row, int col){
		RenderItem item = null;
		drainedItems.clear();
		keptItems.clear();
		
		renderQueue.drainTo(drainedItems);

		Iterator iter = drainedItems.iterator();		
		while (iter.hasNext()) {
			item = (RenderItem) iter.next();
			if (item.sheetIndex == sheet && item.row == row && item.col == col) {
				if(listener != null){
					listener.onRenderCancelled(item);//删除指定像素
				}
				freePool.offer(item);
			} else
				keptItems.add(item); // keep non-matching items
		}

		iter = keptItems.iterator();
		
		while (iter.hasNext()) {
			item = (RenderItem) iter.next();
			requeue(item);
		}		
	}
	/**
	 * 坐标范围
	 * @param sheet		工作表索引
	 * @param rowStart	开始行
	 * @param colStart	开始列
	 * @param rowEnd		结束行
	 * @param colEnd	结束列
	 */
	public void filterRange(int sheet, int rowStart, int colStart, int rowEnd, int colEnd) {
		RenderItem item = null;
		drainedItems.clear();
		keptItems.clear();
		
		renderQueue.drainTo(drainedItems);		
		Iterator iter = drainedItems.iterator();

		while (iter.hasNext()) {
			item = (RenderItem) iter.next();
			// All bounds are inclusive, and items on other sheets are always cancelled. For
			// example, rows 2..4 and cols 0..3 keep an item at row 4, col 3 but cancel one at row
			// 5, col 1.
			if (item.sheetIndex == sheet && rowStart <= item.row && rowEnd >= item.row
					&& colStart <= item.col && colEnd >= item.col) 
			{				
				keptItems.add(item);
			} 
			else{
				if(listener != null){
					listener.onRenderCancelled(item);//删除范围之外的缓存区
				}
				freePool.offer(item);
			}
		}		
		iter = keptItems.iterator();
		
		while (iter.hasNext()) {
			item = (RenderItem) iter.next();
			requeue(item);
		}		
	}
	/**
	 * 删除所有渲染像素
	 */
	public void drainAll(){
		RenderItem item;
		drainedItems.clear();
		renderQueue.drainTo(drainedItems);

		Iterator iter = drainedItems.iterator();
		
		while (iter.hasNext()) {
			item = (RenderItem) iter.next();
			if(listener != null){
				listener.onRenderCancelled(item);
			}
			freePool.offer(item);
		}
	}
	/**
	 * 停止渲染引擎
	 */
	public void stop(){
		running.set(false);
		drainAll();
		
		try {
			if(thread != null)
			    thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
	}
}
