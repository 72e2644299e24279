/*
 * Runnable that forwards a scale-begin event and its scale factor to the reader's callback
 * listener. It does nothing without a listener and prints exceptions rather than throwing them.
 */
package com.IxraNia;

class ScaleBeginTask implements Runnable {
    final float scale;
    final XLSXReader reader;

    ScaleBeginTask(XLSXReader readerInstance, float scaleValue) {
        reader = readerInstance;
        scale = scaleValue;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (reader.callbackListener != null) {
                reader.callbackListener.onScaleBegin(scale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
