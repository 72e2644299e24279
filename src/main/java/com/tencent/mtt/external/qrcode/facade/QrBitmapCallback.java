/*
 * Reports a drawn QR bitmap with a success flag and a message, or reports a failure.
 */
package com.tencent.mtt.external.qrcode.facade;

import android.graphics.Bitmap;

public interface QrBitmapCallback {
    void onCreateFailed();

    void onCreated(Bitmap bitmap, boolean success, String message);
}
