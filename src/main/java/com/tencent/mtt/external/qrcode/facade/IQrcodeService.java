/*
 * Scanning takes a Bundle of parameters and a context; the QR drawing extension is handed over
 * through a load callback, not returned.
 */
package com.tencent.mtt.external.qrcode.facade;

import android.content.Context;
import android.os.Bundle;

/**
 * The code scanner's service; the program holds no scanner plug-in.
 */
public interface IQrcodeService {

    void doBarcodeScan(Bundle params, Context context);

    void getIQRCodeExtension(QrCodeExtensionCallback callback);
}
