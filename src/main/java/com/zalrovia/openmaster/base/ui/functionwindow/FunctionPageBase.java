/*
 * Base for pages hosted by a FunctionActivity: attach gives the page its window, which also serves
 * as its Context, and the view is built once and then reused. Every lifecycle hook is empty and
 * onKeyDown declines every key, so a subclass overrides only what it needs.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.content.Context;
import android.view.View;

/**
 * A page shown in a FunctionActivity. The activity attaches it, calls onPageInit, takes its view
 * from createContentView, and passes on its own life: shown and hidden with onStart and onStop,
 * resumed and paused with onResume and onPause, destroyed with onDestroy.
 */
public abstract class FunctionPageBase {

    protected Context context;
    protected FunctionActivity functionWindow;
    private View contentView;

    /**
     * Package-private, so only classes of this package bind a page; until it runs, context and
     * functionWindow are null.
     */
    void attach(FunctionActivity window) {
        this.functionWindow = window;
        this.context = window;
    }

    public Context getContext() {
        return context;
    }

    public void onPageInit() {
    }

    protected abstract View createContentView();

    /**
     * Builds lazily: createContentView runs on the first call only, and every later call gets the
     * same cached view.
     */
    public View getContentView() {
        if (contentView == null) {
            contentView = createContentView();
        }
        return contentView;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * True when the page has used the key; the window then does nothing more with it.
     */
    public boolean onKeyDown(int keyCode) {
        return false;
    }
}
