/*
 * Runnable that delivers a password check result to the reader's callback listener as action 220.
 * It passes a Bundle whose validpass key holds the flag; any exception is dropped.
 */
package com.IxraNia;

import android.os.Bundle;

class PasswordResultTask implements Runnable {
    final boolean validPass;
    final XLSXReader reader;

    PasswordResultTask(XLSXReader readerInstance, boolean isValid) {
        reader = readerInstance;
        validPass = isValid;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Bundle result = new Bundle();
            result.putBoolean("validpass", validPass);
            reader.callbackListener.callbackAction(220, result, null);
        } catch (Exception e) {
        }
    }
}
