/*
 * Base for a window hosted by MttFunctionActivity: a subclass builds its view and passes it to
 * setContentView, implements onStart and onStop, and may override back, result and destroy
 * handling.
 */
package com.tencent.mtt.base.functionwindow;

import android.content.Intent;
import android.view.View;

/**
 * A window that MttFunctionActivity hosts: the view it shows, started and stopped with its host.
 */
public abstract class FunctionWindow {

    /**
     * Null until a subclass sets it.
     */
    private View contentView;

    public View getContentView() {
        return contentView;
    }

    protected void setContentView(View view) {
        contentView = view;
    }

    public abstract void onStart();

    public abstract void onStop();

    /**
     * True when the window has handled the back press; by default its host closes it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A result for a request that the window's pages made through its host.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Does nothing by default; a subclass overrides it to release what the window holds.
     */
    public void onDestroy() {
    }
}
