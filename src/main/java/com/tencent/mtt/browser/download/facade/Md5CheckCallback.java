/*
 * Callback that delivers an Md5CheckResult once the MD5 check of a download finishes.
 */
package com.tencent.mtt.browser.download.facade;

/**
 * Told what the MD5 check found of a file to download.
 */
public interface Md5CheckCallback {
    void onMd5Result(Md5CheckResult result);
}
