package com.tencent.mtt.lightwindow.framwork;

import android.app.Activity;

/**
 * The activity that hosts a light window.
 */
public class LightWindowContainer {
    private final Activity activity;

    public LightWindowContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getContainer() {
        return activity;
    }

    public void closeWindow() {
        activity.finish();
    }
}
