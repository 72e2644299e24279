/*
 * Opens the reader's document on a background thread and, on success, creates and starts the page
 * renderer and cache before handing off to the UI thread through publishProgress. openDocument
 * either opens with a password or reopens, checks for cancellation and a missing activity, and
 * either starts rendering or releases the document and reports an error. onProgressUpdate then
 * sets up the page view and notifies the listener, or reports the failure.
 */
package com.LorriLor;

import android.os.AsyncTask;
import android.os.Bundle;

class DocumentOpenTask extends AsyncTask{

    final LorriLor reader;
    /**
     * When true, params[0] must be the password String passed to open; when false reopen is called
     * and err stays 0.
     */
    boolean needsPassword = true;

    DocumentOpenTask(LorriLor reader) {
        this.reader = reader;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return openDocument(params);
    }

    /**
     * Every path returns null; results reach the UI thread only through publishProgress, which
     * fires on success, after the 50016 release and when the activity is gone.
     */
    protected Object[] openDocument(Object... params) {
        if(reader.document != null) {
            int err = 0;
            if(needsPassword) {
                String password = (String)params[0];
                err = reader.document.open(password);

                // A password is required to open the document.
                if (err == 50003)
                {
                    if(reader.listener != null) {
                        Bundle reply = new Bundle();
                        // The listener gets an empty reply Bundle; if it sets encrypt_support to
                        // true, only action 19 with -100 is sent, otherwise error and code 50003
                        // are reported.
                        reader.listener.callbackAction(312, null, reply);
                        if(reply.getBoolean("encrypt_support", false)) {
                            reader.listener.callbackAction(19, null, (Integer) (-100));
                            return null;
                        }
                        reader.notifyError(50003, "ui unsupported to input pwd");
                        reader.notifyCode(50003);
                    }
                    return null;
                }
                else if (err == 50016) {
                    // Released before publishing, so onProgressUpdate handles 50016 on the UI
                    // thread.
                    reader.document.release();
                    publishProgress(err);
                    return null;
                }
            }
            else
            {
                if (reader.document != null)
                    reader.document.reopen();
            }

            // Ensure that the task has not been cancelled.
            if (isCancelled()) {
                // A cancelled task releases the document and publishes nothing.
                reader.document.release();
                return null;
            }

            // The published err then reaches onProgressUpdate's else branch, because activity is
            // null, and is reported as 50017.
            if (reader.activity == null) {
                reader.document.release();
                publishProgress(err);
                return null;
            }

            int pageCount = reader.document.getPageCount();
            // Reopen leaves err at 0, so only page count and page view decide; for example err 0
            // with 0 pages falls to the else branch and reports code 50000.
            if (err == 0 && pageCount > 0 && reader.pageView != null){
                reader.renderer = new PageRenderThread(reader.document);
                reader.layout = new PageCacheManager(reader.renderer, reader.document.getPageCount());

                reader.pageView.setPageSize(reader.viewWidth, reader.viewHeight);

                // The page view is registered as callback before the render thread starts.
                reader.renderer.setCallback(reader.pageView);
                reader.renderer.start();
                publishProgress(err);
            }
            else {
                reader.document.release();

                String s = "err:" + err + ",count:" + pageCount;
                s = s + ",viewNull:" + (reader.pageView == null);
                s = s + "，" + "lastMsg:" + reader.document.lastMessage;
                reader.notifyError(50017, s);
                // A nonzero open error is passed on unchanged; err 0 here means no pages or no
                // page view.
                if (err != 0) {
                    reader.notifyCode(err);
                }
                else {
                    reader.notifyCode(50000);
                }
                return null;
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values)
    {
        int err = (Integer)values[0];
        if (err == 50016) {
            if (reader.libDocument != null) {
                reader.libDocument.onValue(0);
                return;
            }
            reader.notifyCode(err);
            reader.notifyError(err, "unsupported to try to 07Format file");
            return;
        }
        // setupDocument runs before isOpen and notifyReady; the listener gets action 19 with 0
        // even when pageView is null.
        if (reader.document != null && reader.activity != null) {
            if (reader.pageView != null) {
                reader.pageView.setupDocument();
                reader.isOpen = true;
                reader.notifyReady();
            }
            if (reader.listener != null) {
                reader.listener.callbackAction(19, null, 0);
            }
        }
        else {
            String s = "codeNull:" + (reader.document == null) + ",activityNull:" + (reader.activity == null);
            reader.notifyError(50017, s);
            reader.notifyCode(50017);
        }
    }
}
