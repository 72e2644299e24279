/*
 * Reads the file and cache paths from the owner's listener, saves through its sheet controller,
 * and sends a command 221 bundle; any throwable is reported as ERROR_EXCEPTION and answered with a
 * failed bundle.
 */
package com.IxraNia;

import android.os.Bundle;

import com.quaviza.sheet.ErrorCodes;

/**
 * Saves the workbook off the calling thread and reports the outcome with command 221.
 */
class SaveDocumentThread extends Thread {
    final XlsxEditableView owner;
    /**
     * Passed unchanged as the third argument of saveModifiedFile.
     */
    final boolean replaceOriginal;

    SaveDocumentThread(XlsxEditableView view, boolean flag) {
        owner = view;
        replaceOriginal = flag;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // The same path is given to saveModifiedFile and returned as updatefile.
            String checkPath = owner.listener.getFilePath();
            String cachePath = owner.listener.getCacheDir();
            boolean isSaved = owner.sheetController.saveModifiedFile(checkPath, cachePath, this.replaceOriginal);
            Bundle result = new Bundle();
            // saveresult is always set. updatefile is set only when saving returned without
            // throwing.
            result.putString("saveresult", isSaved ? "success" : "failed");
            result.putString("updatefile", checkPath);
            owner.listener.sendCommand(221, null, result);
        }  catch (Throwable th) {
            try {
                th.printStackTrace();
                owner.listener.reportError(ErrorCodes.ERROR_EXCEPTION, "startSaveModificatoinThread failed", th);
                Bundle errorResult = new Bundle();
                errorResult.putString("saveresult", "failed");
                owner.listener.sendCommand(221, null, errorResult);
                return;
            } catch (NullPointerException ex) {
                th.printStackTrace();
                return;
            }
        }
    }
}
