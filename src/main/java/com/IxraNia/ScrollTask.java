/*
 * Runnable that forwards one scroll step with its offset to the reader's callback listener. It
 * skips the call when no listener is set and prints exceptions.
 */
package com.IxraNia;

class ScrollTask implements Runnable {
    final XLSXReader reader;
    final float scrollOffset;

    ScrollTask(XLSXReader readerInstance, float offset) {
        reader = readerInstance;
        scrollOffset = offset;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (reader.callbackListener != null) {
                reader.callbackListener.onScroll(scrollOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
