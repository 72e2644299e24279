/*
 * Runs parse tasks one at a time on a low-priority background thread; enqueue adds a ParseTask to
 * a bounded queue, and run takes each task and executes it in order. stop clears the running flag
 * and queues a null-target NONE task, so a thread blocked in take wakes up, sees the signal and
 * leaves; stop then joins the thread.
 */
package com.quaviza.sheet.render;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import com.IxraNia.XlsxEditableView;
import com.quaviza.sheet.ServiceException;

//------------------------------------------------------------------
public class SheetParseService implements Runnable {
    /**
     * class name for log 
     */
	private String TAG = "SheetParseService";
    private Thread thread = null;
	// is running flag
	final AtomicBoolean running = new AtomicBoolean(true);
	// the queue
	final ArrayBlockingQueue taskQueue = new ArrayBlockingQueue(100);

    public void start() {
        running.set(true);
        thread = new Thread(this, "ParseService Thread");
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public void stop() {
        running.set(false);
        ParseTask t = new ParseTask(null, ParseTaskType.NONE);
		// If the queue already holds 100 tasks, offer drops this signal, and the thread exits
		// after its next task when it checks running again.
		taskQueue.offer(t);
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // interrupted
				e.printStackTrace();
            }
        }
    }

	// take the queued tasks and execute them all 
	@Override
	public void run() {
		while (running.get()) {
			try {
				ParseTask t = (ParseTask) taskQueue.take();
				if (t.getTarget() == null && t.getTaskType() == ParseTaskType.NONE) {
					break;
				}
				t.execute();
				XlsxEditableView.checkAlive();

			} catch (InterruptedException e) {
				// interrupted
				e.printStackTrace();
			}
			catch (ServiceException e) {
				// Every failure, including OutOfMemoryError, is only printed, and the loop moves
				// on to the next task.
				e.printStackTrace();
			}
			catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * queue a task to execute 
	 */
	public void enqueue(ParseTask t) {
		// When 100 tasks are pending, offer returns false and the task is dropped.
		taskQueue.offer(t);
	}
	//------------------------------------------------------------------
}
