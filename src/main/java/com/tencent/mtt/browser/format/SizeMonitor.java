/*
 * Declares a listener for size and min–max range updates and a shared volatile enabled flag.
 */
package com.tencent.mtt.browser.format;

public class SizeMonitor {


    public interface SizeListener {


        void onSizeChanged(final long size);


        void onSizeRangeChanged(final long minValue, final long maxValue);
    }

    public static volatile boolean enabled = false;
}
