/*
 * Runnable that waits for the reader's current load thread to end, then points the reader at a new
 * book path. It sets deleteOnFinish, queues the xlsx type alone and starts opening again.
 */
package com.IxraNia;

class SwitchSheetTask implements Runnable {
    final XLSXReader reader;
    final String bookPath;

    SwitchSheetTask(XLSXReader readerInstance, String path) {
        reader = readerInstance;
        bookPath = path;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // Joining first keeps the new open from overlapping the old load; if interrupted, the
            // thread field stays set and opening still proceeds.
            reader.loadThread.join();
            reader.loadThread = null;
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        reader.filePath = bookPath;
        reader.deleteOnFinish = true;
        // Clearing before offering leaves the xlsx extension as the only pending type.
        reader.pendingTypes.clear();
        reader.pendingTypes.offer(XLSXReader.xlsxExtension);
        reader.startOpening();
    }
}
