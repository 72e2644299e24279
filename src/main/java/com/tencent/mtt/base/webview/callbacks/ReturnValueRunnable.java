/*
 * A Runnable that also accepts a string through setReturnValue.
 */
package com.tencent.mtt.base.webview.callbacks;

public interface ReturnValueRunnable extends Runnable {
    void setReturnValue(String value);
}
