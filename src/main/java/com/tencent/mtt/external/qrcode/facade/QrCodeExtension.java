/*
 * Drawing uses a callback: the bitmap for the content at the given size arrives through
 * QrBitmapCallback.
 */
package com.tencent.mtt.external.qrcode.facade;

/**
 * Draws QR codes.
 */
public interface QrCodeExtension {
    void icreateQrBitmap(String content, int size, QrBitmapCallback callback);
}
