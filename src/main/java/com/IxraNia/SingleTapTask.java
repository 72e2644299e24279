/*
 * Runnable that forwards a single-tap position in x and y to the reader's callback listener. It
 * skips the call when none is set and prints any exception.
 */
package com.IxraNia;

class SingleTapTask implements Runnable {
    final XLSXReader reader;
    final int tapX;
    final int tapY;

    SingleTapTask(XLSXReader readerInstance, int x, int y) {
        reader = readerInstance;
        tapX = x;
        tapY = y;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (reader.callbackListener != null) {
                reader.callbackListener.onSingleTap(tapX, tapY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
