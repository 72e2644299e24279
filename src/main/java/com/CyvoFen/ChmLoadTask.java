/*
 * Opens a CHM file off the UI thread through the reader's chmParser and reports the outcome to the
 * static CyvoFen.mListener with action code 19. doInBackground delegates to loadChm, which stores
 * the parser's string in result and then calls publishProgress, so the UI-thread progress callback
 * sends that string, or StatusCode.ERROR when it is null.
 */
package com.CyvoFen;

import android.os.AsyncTask;

import java.io.IOException;

class ChmLoadTask extends AsyncTask {

    final CyvoFen reader;
    private String result = null;
    final String path;

    ChmLoadTask(CyvoFen reader, String path) {
        this.reader = reader;
        this.path = path;
    }

    /**
     * The progress value is ignored; the outcome comes from result, which loadChm sets before
     * publishing.
     */
    protected void onProgressUpdate(Integer[] values) {
        if (CyvoFen.mListener != null) {
            if (result != null) {
                CyvoFen.mListener.callbackAction(19, this.result, 0);
            } else {
                CyvoFen.mListener.callbackAction(19, null, StatusCode.ERROR);
            }
        }
    }

    protected boolean[] loadChm(Object[] params) {
        // In this case nothing is published, so the listener is never called.
        if ((this.reader.chmParser == null) || (this.path == null)) {
            return null;
        }


        try {
            if (false) {
                throw (IOException) null;
            }
            result = reader.chmParser.openChm(this.path);
        } catch (IOException e) {
            result = null;
            publishProgress(new Integer[]{StatusCode.ERROR});
            return null;
        }

        publishProgress(new Integer[]{0});

        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadChm(objects);
    }

    @Override
    protected void onProgressUpdate(Object[] objects) {
        // The cast holds because loadChm only publishes Integer arrays.
        onProgressUpdate((Integer[]) objects);
    }
}
