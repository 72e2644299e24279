/*
 * Callbacks for PromoView's close and download buttons, fired from its onClick.
 */
package com.tencent.mtt.tencentfile.c;

public interface PromoListener {
    void onClose();

    void onDownload();
}
