/*
 * Runnable that forwards a scale-end event and its final scale factor to the reader's callback
 * listener. It skips the call when none is set and prints any exception.
 */
package com.IxraNia;

class ScaleEndTask implements Runnable {
    final float scale;
    final XLSXReader reader;

    ScaleEndTask(XLSXReader readerInstance, float scaleValue) {
        reader = readerInstance;
        scale = scaleValue;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (reader.callbackListener != null) {
                reader.callbackListener.onScaleEnd(scale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
