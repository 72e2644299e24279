/*
 * Runnable that loads the reader's document through its handler and then releases it. If loading
 * throws, release is skipped and the error is reported under the XLSXReader tag.
 */
package com.IxraNia;

import com.quaviza.sheet.ErrorCodes;

class OpenBookTask implements Runnable {
    final XLSXReader reader;

    OpenBookTask(XLSXReader readerInstance) {
        reader = readerInstance;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            reader.documentHandler.loadDocument();
            reader.documentHandler.release();
        } catch (Exception e) {
            reader.reportError(ErrorCodes.ERROR_EXCEPTION, "XLSXReader", e);
        }
    }
}
