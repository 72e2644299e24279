/*
 * Runs a low-priority background thread that takes sheet-loading tasks from a bounded queue and
 * turns them into JavaScript commands for the web view. switchSheet clears pending work and queues
 * a sheet switch followed by the common-data step. The data handler's results decide the next
 * task: sheet data, then drawings, then completion. setWebView and setDataHandler must be called
 * before tasks reach the thread, since run uses both without null checks. The on... methods format
 * each result into a javascript: command, with a trailing // that comments out anything after the
 * call.
 */
package com.quaviza.sheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import com.IxraNia.SheetListener;

public class JsCallService implements Runnable{
    private String TAG = "JsCallService";
    private Thread thread = null;
    /**
     * Checked by the loop and by each retry; clearing it ends the thread.
     */
    final AtomicBoolean running = new AtomicBoolean(true);
    private SheetListener webView = null;
    SheetDataHandler dataHandler = null;

    final ReentrantLock lock = new ReentrantLock();
    /**
     * Holds at most 20 tasks; offer does not block, so a task offered to a full queue is dropped.
     */
    final ArrayBlockingQueue queue = new ArrayBlockingQueue(20);

    public JsCallService(){
    	
    }
    
    public void setWebView(SheetListener view){
        webView = view;
    }
    public void setDataHandler(SheetDataHandler dh){
    	dataHandler = dh;
    }
    /**
     * Every call creates and starts a new worker thread.
     */
    public void start(){
        running.set(true);
        thread = new Thread(this, "JsCallService Thread");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }
    
    /**
     * The loop notices within about one 100 ms poll or retry sleep.
     */
    public void stop(){
        running.set(false);
    }
    
    public void run(){
        while(running.get()){
            try{
                // Waits at most 100 ms, so the running flag is checked again regularly even when
                // idle.
                JsCallTask task = (JsCallTask)queue.poll(100, TimeUnit.MILLISECONDS);
                if(task == null){
                    continue;
                }
                
                // retry the task until it finishes, is canceled or the service stops
                do{
                    // The switch command is sent once and the task ends.
                    if(task.type == JsCallType.SWITCHSHEET){
                        String cmd = "javascript: switchSheet(" + task.sheetIndex + ");//";
                        webView.sendCommand(1000, cmd, null);
                       
                        break;
                    }else if(task.type == JsCallType.COMMON){
                    	// A false result makes the loop sleep 100 ms and call loadCommon again.
                    	if(dataHandler.loadCommon(task.sheetIndex, this)){                        	
                            break;
                        }    
                    }else if(task.type == JsCallType.SHEETDATA){                    	
                    	// A result of 1 ends the task with nothing more queued, 0 retries after a
                    	// sleep, and any other value reports the data complete and queues the
                    	// drawings step.
                    	int ret = dataHandler.loadSheetData(task.sheetIndex, task.part, this);
                    	if(ret == 1){
                    		break;
                    	}else if(ret != 0){
                            onSheetDataComplete(task.sheetIndex);
                            JsCallTask t = new JsCallTask(this, task.sheetIndex, JsCallType.DRAWING);
                            queue.offer(t);
                            break;
                        }
                    }else if(task.type == JsCallType.DRAWING){
                        // Drawings are tried once: false queues the completion step, true ends the
                        // task without queuing it.
                        if(!dataHandler.loadDrawings(task.sheetIndex, this)){
                            JsCallTask t = new JsCallTask(this, task.sheetIndex, JsCallType.COMPLETE);
                            queue.offer(t);
                        }break;
                    }else if(task.type == JsCallType.COMPLETE){
                        onComplete(task.sheetIndex);
                        break;
                    }
                    
                    // Thread.sleep is static, so this pauses the worker thread between retries.
                    thread.sleep(100);
                }while(running.get() && !task.isCanceled());
            }catch(InterruptedException e){
                // Errors are printed and the loop moves on to the next poll.
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
            
        }
    }
    
    /**
     * Removes every queued task and marks it CANCEL.
     */
    private void cancelPending(){
    	if (queue != null && !queue.isEmpty()) {
			ArrayList cancelQueue = new ArrayList();
			queue.drainTo(cancelQueue);
			for (Iterator iterator = cancelQueue
					.iterator(); iterator.hasNext(); ((JsCallTask) iterator
					.next()).setState(JsCallState.CANCEL));
		}
    }

    /**
     * Queued in order so that the switch command is sent before the common data for the same
     * sheet.
     */
    public void switchSheet(int sheetIndex){
    	cancelPending();
        JsCallTask task = new JsCallTask(this, sheetIndex, JsCallType.SWITCHSHEET);
        queue.offer(task);        
        queue.offer(new JsCallTask(this, sheetIndex, JsCallType.COMMON));
    }
    
    /**
     * data is put between double quotes unchanged, so it must already be escaped for a JavaScript
     * string; null data sends nothing and skips onLoadFinished.
     */
    public void onCommonReady(int sheetIndex, String data){           
        if(data != null){
            final String js = "javascript: onSheetCommonReady(" + sheetIndex + ",\"" + data + "\");//";
            webView.sendCommand(1000, js, null);
            webView.onLoadFinished();
        }
    }
    
    /**
     * part is passed through so the page can tell the pieces of one sheet's data apart.
     */
    public void onSheetDataReady(int sheetIndex, int part, String data){
        if(data != null){
            final String js = "javascript: onSheetDataReady(" + sheetIndex + "," + part + ", \"" + data + "\");//";
            webView.sendCommand(1000, js, null);
           
        }
    }
    
    public void onSheetDataComplete(int sheetIndex){
        final String js = "javascript: onSheetDataComplete(" + sheetIndex + ");//";
        webView.sendCommand(1000, js, null);
    }
    
    public void onDrawingDataReady(int sheetIndex, String data){
        if(data != null){
            String js = "javascript: onDrawingDataReady(" + sheetIndex + ",\"" + data + "\");//";
            webView.sendCommand(1000, js, null);
           
        }
    }
    
    public void onComplete(int sheetIndex){
        String js = "javascript: onComplete(" + sheetIndex + ");//";
        webView.sendCommand(1000, js, null);
    }
}
