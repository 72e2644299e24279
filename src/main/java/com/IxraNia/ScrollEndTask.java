/*
 * Runnable that passes a scroll-end event with its offset to the reader's callback listener. It is
 * a no-op when the listener is null, and exceptions are printed, not rethrown.
 */
package com.IxraNia;

class ScrollEndTask implements Runnable {
    final XLSXReader reader;
    final float scrollOffset;

    ScrollEndTask(XLSXReader readerInstance, float offset) {
        reader = readerInstance;
        scrollOffset = offset;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (reader.callbackListener != null) {
                reader.callbackListener.onScrollEnd(scrollOffset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
