/*
 * Delivers the loaded QR code extension, or reports that loading failed.
 */
package com.tencent.mtt.external.qrcode.facade;

public interface QrCodeExtensionCallback {
    void onLoadFailed();

    void onLoaded(QrCodeExtension extension);
}
