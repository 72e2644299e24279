/*
 * A single-method callback that hands one int result back to its caller.
 */
package com.tencent.mtt.browser.file.export;

public interface IntCallback {

    public void onResult(int value);

}
