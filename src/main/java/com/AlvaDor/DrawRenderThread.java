/*
 * Runs a low-priority worker thread that takes cell requests from a bounded queue and passes each
 * one to a CellTaskListener. onCellReady is called only when prepareCell returns true. Callers add
 * requests with enqueue. stop clears the running flag, cancels every still-queued request through
 * cancelCell, and then waits for the worker to exit.
 */
package com.AlvaDor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染引擎 （异步调用） 从队列中取出请求，然后在画布画出渲染后的图像
 * 
 */
public class DrawRenderThread implements Runnable{
	Thread thread;
	/**
	 * Holds at most 20 pending requests. When the queue is full, the offer in enqueue drops the
	 * new request without any callback.
	 */
	final ArrayBlockingQueue drawQueue = new ArrayBlockingQueue<CellRequest>(20);
	final AtomicBoolean running = new AtomicBoolean(true);
	public boolean finished = false;
	private CellTaskListener listener = null;
	/**
	 * 构造函数
	 * @param listener
	 */
	public DrawRenderThread(CellTaskListener listener){
		this.listener = listener;
	}
	/**
	 * 启动任务，渲染开始
	 */
	public void start(){
		running.set(true);
		thread = new Thread(this, "DrawRenderThread");//启动一条新的线程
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
			// The 100 ms poll timeout makes this loop recheck running at least that often, so stop
			// can end the thread without interrupting it.
			while(running.get()){
				//从渲染队列取渲染对象,超时100毫秒
				CellRequest request = (CellRequest) drawQueue.poll(100, TimeUnit.MILLISECONDS);
				if (request == null) // 是空的， 需要重来， 重新到队列获取
					continue;
				// Exceptions from the listener are caught per request, so one failing cell does
				// not end the loop. Any other Throwable leaves the loop and reaches the finally
				// block.
				try{
					if(listener != null){//先判断监听器还在
						if(listener.prepareCell(request)){//需要重新渲染
							listener.onCellReady(request);//渲染后的图像像素，在画布画出其图像
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}//end while
		}catch(Throwable e){
			e.printStackTrace();
		}finally{
			finished = true;
			
			if (drawQueue != null) {
				drawQueue.clear();
			}
			
			finished = true;
			// After the worker exits the listener is null, so a later drainAll drops queued
			// requests without calling cancelCell.
			listener = null;
		}	
	}
	
	public void enqueue(int sheet, int row, int col){
		CellRequest request = new CellRequest();
		request.sheetIndex = sheet;
		request.cellIndex = row;
		request.contentId = col;
		drawQueue.offer(request);
	}
	
	public void drainAll(){
		ArrayList drainedItems = new ArrayList();		
		drawQueue.drainTo(drainedItems);

		Iterator iter = drainedItems.iterator();
		CellRequest request = null;		
		while (iter.hasNext()) {
			request = (CellRequest) iter.next();
			if(listener != null){
				listener.cancelCell(request);
			}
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
