/*
 * When run, aborts the given PageView's scroll animation if one is still running.
 */
package com.LorriLor;

class ScrollStopRunnable implements Runnable {

    final PageView view;

    ScrollStopRunnable(PageView view) {
        this.view = view;
    }

    public void run() {
        if(view.scroller != null && !view.scroller.isFinished()) {
            view.scroller.abortAnimation();
        }
    }
}
