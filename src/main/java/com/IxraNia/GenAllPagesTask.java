/*
 * Runnable that parses every sheet of the converter's book on its own thread, then marks the HTML
 * engine's pages as generated.
 */
package com.IxraNia;

import com.quaviza.sheet.ErrorCodes;

class GenAllPagesTask implements Runnable {
    final Xlsx2HtmlConverter owner;

    GenAllPagesTask(Xlsx2HtmlConverter converter) {
        owner = converter;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            owner.bookProcessor.parseAllSheets();
            owner.htmlEngine.pagesGenerated = true;
        } catch (Throwable t) {
            int errorCode = ErrorCodes.ERROR_GEN_PAGES;
            owner.listener.reportError(errorCode, "genAllPagesWithThread", t);
            // The flag is set on failure too, so pagesGenerated means generation ended, not that
            // it succeeded.
            owner.htmlEngine.pagesGenerated = true;
            if (owner.listener != null) {
                owner.listener.sendCommand(19, null, Integer.valueOf(errorCode));
            }
        }
    }
}
