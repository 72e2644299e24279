/*
 * Runnable that asks the reader's callback listener, through action 312 and an empty Bundle,
 * whether encryption is supported, and reports the outcome as action 19.
 */
package com.IxraNia;

import android.os.Bundle;

import com.quaviza.sheet.ErrorCodes;

class EncryptionCheckTask implements Runnable {
    final XLSXReader reader;

    EncryptionCheckTask(XLSXReader readerInstance) {
        reader = readerInstance;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Stays -100 unless encrypt_support is missing or false; in that case the handler is
        // released, a toast is shown, and ERROR_ENCRYPTED is sent instead.
        int errorCode = -100;
        try {
            Bundle data = new Bundle();
            reader.callbackListener.callbackAction(312, null, data);
            if (!data.getBoolean("encrypt_support", false)) {
                reader.documentHandler.onRelease();
                errorCode = ErrorCodes.ERROR_ENCRYPTED;
                reader.showToast(Integer.valueOf(errorCode).intValue(), "File is encrypted");
            }
            reader.callbackListener.callbackAction(19, null, Integer.valueOf(errorCode));
        } catch (Exception e) {
        }
    }
}
