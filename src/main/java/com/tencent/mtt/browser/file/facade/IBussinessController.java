/*
 * The single entry point: the whole incoming Intent is passed as it is, and choosing the feature
 * is left to the implementation.
 */
package com.tencent.mtt.browser.file.facade;

import android.content.Intent;

import com.tencent.common.manifest.annotation.Service;

/**
 * Takes the call of another app to a feature of the file module (its extras and data name the
 * feature) and opens it.
 */
@Service
public interface IBussinessController {
    void startThirdCall(Intent intent);
}
