package com.LorriLor;

/**
 * When posted, stops a running scroller animation of the scrolling view. Does nothing if the
 * scroller is null or already finished.
 */
class ScrollStopRunnable2 implements Runnable {

    final PPTScrollView view;

    ScrollStopRunnable2(PPTScrollView view) {
        this.view = view;
    }

    public void run() {
        if(view.scroller != null && !view.scroller.isFinished()) {
            view.scroller.abortAnimation();
        }
    }
}
