/*
 * Builds a platform ProgressBar in the horizontal style with a maximum of 100, so setProgress(40)
 * fills 40 percent of the bar.
 */
package com.tencent.mtt.view.common;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * A horizontal bar showing how far a download or install has come, out of 100.
 */
public class ProgressBarView extends ProgressBar {

    public ProgressBarView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
