/*
 * AsyncTask that runs a Task off the UI thread, marks it with status 1 if cancelled, then notifies
 * its listener directly on the worker thread or, when postOnUi is set, on the UI thread through a
 * progress update.
 */
package com.quaviza.core;

import android.os.AsyncTask;

class TaskWorker extends AsyncTask<Object, Object, Object> {
    final TaskRunner owner;
    private Task pendingUiTask;

    TaskWorker(TaskRunner owner) {
        super();
        this.owner = owner;
    }
 
    @Override
    protected Object doInBackground(Object... request) {
        return runTask(request);
    }
 
    /**
     * Executes the given task in a background thread.
     * 
     */
    protected Object[] runTask(Object...request) {
	
         Task task = (Task) request[0];
		 
		 if (task != null) {
		 	 task.run();
         }

         if (isCancelled()) {
             task.status = 1; // cancelled
         }

         if (task.postOnUi) {
         	// Remembered so onCancelled can still notify the listener after cancellation;
         	// onProgressUpdate clears it, so when the progress update runs first the listener is
         	// not called twice.
         	pendingUiTask = task;
         	publishProgress(task);
         } else {
        	 task.notifyListener();
         }
         
         return null;
    }
 
    @Override
    protected void onProgressUpdate(Object... request) {
		Task task = (Task) request[0];
		pendingUiTask = null;
		if (task != null) {
			task.notifyListener();
		}
    }

    @Override
    protected void onCancelled() {
        Task task = pendingUiTask;
        pendingUiTask = null;
        if (task != null) {
            task.notifyListener();
        }
    }
 
}
