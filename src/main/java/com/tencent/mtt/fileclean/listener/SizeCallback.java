/*
 * Callback reporting a remaining size together with the total it belongs to.
 */
package com.tencent.mtt.fileclean.listener;

public interface SizeCallback {
    void onSizeChanged(long rest, long total);
}
